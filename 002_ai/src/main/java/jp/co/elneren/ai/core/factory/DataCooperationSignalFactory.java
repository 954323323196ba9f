/*
 * Factory with a private constructor and no methods; its static block builds one instance and
 * discards it.
 */
package jp.co.elneren.ai.core.factory;

public class DataCooperationSignalFactory extends AbstractSignalFactory
{
	private DataCooperationSignalFactory()
	{

	}

	static {
		new DataCooperationSignalFactory();
	}
}
