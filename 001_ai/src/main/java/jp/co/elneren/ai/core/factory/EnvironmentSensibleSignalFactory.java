/*
 * Builds its single instance in a static initializer; the constructor is private.
 */
package jp.co.elneren.ai.core.factory;

public class EnvironmentSensibleSignalFactory extends AbstractSignalFactory
{
	static
	{
		new EnvironmentSensibleSignalFactory();
	}
	
	private EnvironmentSensibleSignalFactory()
	{
		
	}
}
