/*
 * Picks the desire nerve implementation from the signal data. Abstract data gets
 * DesireNerveAbstractImpl and anything else gets DesireNerveImpl, both built with the given
 * pleasure level. createNerve is static, so the singleton from getInstance is never needed to call
 * it.
 */
package jp.co.elneren.ai.core.factory;

import jp.co.elneren.ai.core.nerve.DesireNerveAbstractImpl;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.DesireNerveImpl;
import jp.co.elneren.ai.core.signal.DesireSignalData;

public class DesireNerveFactory {

	private static DesireNerveFactory instance = new DesireNerveFactory();
	private DesireNerveFactory(){/*singleton*/}
	public static DesireNerveFactory getInstance(){return instance;}

	public static DesireNerveIF createNerve(DesireSignalData dsd, long pleasureLevel)
	{
		if(dsd.isAbstract())
		{
			return new DesireNerveAbstractImpl(dsd, pleasureLevel);
		}
		return new DesireNerveImpl(dsd, pleasureLevel);
	}
}
