package com.app.framework.core.process.handler.chain;

import java.io.Serializable;

// 핸들러 저장 객체
public class HandlerHolder implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Public field; assigning an array stores its reference, not a copy.
	 */
	public 액션처리기2[] handlers;

}
