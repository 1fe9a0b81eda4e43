package com.ralnotec.utils;

import android.app.Application;

public class CDPExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler _baseHandler;
	private Application _app;
	
	public CDPExceptionHandler(Application app){
		_app = app;
        _baseHandler = Thread.getDefaultUncaughtExceptionHandler();
		if(_baseHandler instanceof CDPExceptionHandler)
			_baseHandler = ((CDPExceptionHandler) _baseHandler)._baseHandler;
	}
	

	/**
	 * Records every uncaught throwable as a fatal log entry. A null throwable is logged with a
	 * placeholder message. It then passes the throwable to the previous default handler.
	 */
	public void uncaughtException(Thread thread, Throwable e) {
		
		if(e != null){
					
			AppLog.f("CDPExceptionHandler", e.getMessage(), e);
		}
		else
			AppLog.f("CDPExceptionHandler", "e == null", e);

		if(_baseHandler != null)
			_baseHandler.uncaughtException(thread, e);
	}

}
