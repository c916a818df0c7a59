/*
 * Empty Binder subclass whose constructor ignores the service passed to it.
 */
package com.minerio.im;

import android.os.Binder;

public final class ServiceBinder extends Binder {

	public ServiceBinder( MsfService imService )
	{
	}
}
