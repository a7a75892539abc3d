/*
 * Serializable holder for an array of Handler2 objects.
 */
package com.app.framework.core.process.handler.chain;

import com.app.framework.core.process.handler.Handler2;

import java.io.Serializable;

// 핸들러 저장 객체
public class HandlerHolder implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Left null until assigned.
	 */
	public Handler2[] handlers;

}
