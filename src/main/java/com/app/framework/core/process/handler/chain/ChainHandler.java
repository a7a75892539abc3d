/*
 * Extends Handler2 so one handler can name the handler run after it, forming a chain.
 */
package com.app.framework.core.process.handler.chain;

import com.app.framework.core.process.handler.Handler;
import com.app.framework.core.process.handler.Handler2;

public class ChainHandler extends Handler2 {
	
	private static final long serialVersionUID = 1L;
	/** 이후처리 */
	public Handler next;
	
	public ChainHandler(String path) { super(path); }
	
	// 후속 핸들러 설정
	public void setNext(Handler chain) {
		next = chain;
		// Also sets the inherited fallback, keeping both fields on the same handler.
		fallback = chain;
	}

}
