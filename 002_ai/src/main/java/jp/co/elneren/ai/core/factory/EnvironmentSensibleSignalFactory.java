/*
 * Builds default environment sense signals; createSignal is static, so getInstance is not required
 * to call it.
 */
package jp.co.elneren.ai.core.factory;

import jp.co.elneren.ai.core.signal.SignalIF;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.input.DefaultEnvironmentSensibleSignal;

public class EnvironmentSensibleSignalFactory extends AbstractSignalFactory
{
	private static EnvironmentSensibleSignalFactory instance = new EnvironmentSensibleSignalFactory();


	private EnvironmentSensibleSignalFactory()
	{

	}

	public static EnvironmentSensibleSignalFactory getInstance()
	{
		return instance;
	}


	/**
	 * 環境感覚信号を生成する。引数に関係なく、快不快レベルは常に-1として扱われる。
	 */
	public static SignalIF createSignal(long pleasureLevel)
	{
		AbstractEnvironmentSensibleSignal aess;
		aess = new DefaultEnvironmentSensibleSignal();

		// Math.abs(-1L) is 1, so every signal starts with electric potential 1.
		aess.setElectricPotential(Math.abs(-1L));

		// The condition compares constants and is always false, so the else branch always sets the
		// pleasure level to -1.
		if(-1L >= 0)
			aess.setPleasureLevel(1);
		else
			aess.setPleasureLevel(-1);

		return aess;
	}



}
