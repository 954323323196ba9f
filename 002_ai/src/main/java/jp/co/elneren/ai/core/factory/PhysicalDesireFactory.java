/*
 * Builds physical desire nodes from either an output id or desire signal data, together with a
 * pleasure level. A static block fills the singleton that getInstance returns, but both builder
 * methods are static.
 */
package jp.co.elneren.ai.core.factory;

import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveImpl;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

public class PhysicalDesireFactory
{
	private static PhysicalDesireFactory factory;
	private PhysicalDesireFactory()
	{

	}

	public static PhysicalDesireFactory getInstance()
	{
		return factory;
	}

	public static void createAndManage(OutputIdIF oidif, long pleasureLevel)
	{
		// The new node is neither stored nor returned here; only what its constructor does has any
		// lasting effect.
		new PhysicalDesireNerveImpl(oidif, pleasureLevel);
	}

	/**
	 * 本物の欲求用に物理欲求ノードを作成する
	 */
	public static void createAndManage(DesireSignalData dsd, long pleasureLevel)
	{
		new PhysicalDesireNerveImpl(dsd, pleasureLevel);
	}

	static {
		factory = new PhysicalDesireFactory();
	}
}
