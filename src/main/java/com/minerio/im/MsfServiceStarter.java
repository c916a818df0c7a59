/*
 * Runnable that calls the service's connect, printing rather than propagating any exception it
 * throws.
 */
package com.minerio.im;

final class MsfServiceStarter implements Runnable {

	private MsfService	m_service;

	MsfServiceStarter( MsfService service )
	{
		m_service = service;
	}

	@Override
	public final void run()
	{
		try
		{
			m_service.connect();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
}
