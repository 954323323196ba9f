/*
 * Models a desire node bound to one output and identified by a numeric key. Construction registers
 * the node with the key and instance managers, links it to a node built from the output trigger's
 * signal when there is one, and gives it one prediction pleasure whose desire is itself. Learning
 * hooks inherited from DesireNerveImpl are mostly switched off: the max-potential methods and the
 * plan and pleasure adders do nothing, and addPredictionNerve returns false. Success plans and
 * common desires are instead gathered from the other, non-physical desires that share the same
 * output ID.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.processor.AssociationProcessor;
import jp.co.elneren.ai.core.processor.NerveGenerator;
import jp.co.elneren.ai.core.signal.DefaultPleasure;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.AbstractOutputTrigger;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 生理的、遺伝子的に決まっている、アウトプットに紐づくものです。<br>
 *
 */
public class PhysicalDesireNerveImpl extends DesireNerveImpl implements PhysicalDesireNerveIF {
	/** シリアルVer */
	private static final long serialVersionUID = 1L;

	/** 一意のキー */
	private long key = 0L;

	/**
	 * コンストラクタ.<br>
	 * @param outputId アウトプットID
	 * @param key 一意のキー
	 */
	public PhysicalDesireNerveImpl(OutputIdIF outputId, long key) {
		// Wraps the default signal data with the output ID, then delegates to the other
		// constructor.
		this(new DesireSignalData(DefaultSignalData.getInstance(), outputId), key);
	}

	/**
	 * コンストラクタ.<br>
	 * @param data 欲求シグナルデータ
	 * @param key 一意のキー
	 */
	public PhysicalDesireNerveImpl(DesireSignalData data, long key) {
		super(data, 0L);
		// The key is passed in explicitly, so registration does not depend on the field set on the
		// next line.
		PhysicalDesireKeyManager.register(this, key);
		this.key = key;
		NerveInstanceManager.register(this);
		//アウトプットトリガーから出力シグナルを取得
		AbstractOutputTrigger trigger = null;
		// A failure here is only printed. The trigger then stays null, and no output node is
		// associated.
		try {
			trigger = data.getOutputId().newTriggerInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SignalDataIF outputData = null;
		if (trigger != null && (outputData = trigger.getOutputData()) != null) {
			// The output signal becomes a node through NerveGenerator, and the association links
			// that node to this desire.
			NerveIF outputNerve = NerveGenerator.createNerve(outputData);
			//出力シグナルのノードとこのノードを結合
			AssociationProcessor.associate(outputNerve, this);
		}

		//自身を欲求とする予測快楽を1件持たせる
		PleasureIF pleasure = new DefaultPleasure();
		pleasure.addDesire(this);
		// The pleasure's cause output is the same output ID this desire is bound to.
		pleasure.setCauseOutputId(this.getOutputId());
		List<PleasureIF> predictionPleasures = new ArrayList<PleasureIF>();
		predictionPleasures.add(pleasure);
		this.setPredictionPleasureList(predictionPleasures);

	}

	@Override
	public long getKey(){
		return this.key;
	}


	@Override
	public void setDesireMaxElectricPotential(long total) {
	}

	@Override
	public void changeDesireElectricPotential(long total) {
		// Unlike the max-potential methods, the current potential still changes, and the same
		// amount is passed on to applyTemptationChange.
		this.desireElectricPotential += total;
		applyTemptationChange(total);
	}

	@Override
	public void changeDesireMaxElectricPotential(long total) {
	}

	@Override
	public boolean addPredictionNerve(NerveIF nerve) {
		return false;
	}


	@Override
	public void addSuccessPlanList(List<DesireNerveIF> total) {
	}


	/**
	 * 同じアウトプットに紐づく、生理的欲求以外の欲求の成功プランをまとめて返す。
	 */
	@Override
	public List<List<DesireNerveIF>> getCopySuccessPlanList() {
		// Other desires bound to the same output are looked up through DesireInstanceManager.
		List<DesireNerveIF> list = DesireInstanceManager.findByOutputId(this.getOutputId());
		List<List<DesireNerveIF>> res = null;
		for (DesireNerveIF nerve : list) {
			// Skipping physical desires, this node included, keeps the call from re-entering this
			// aggregation.
			if (nerve instanceof PhysicalDesireNerveIF) {
				continue;
			}
			List<List<DesireNerveIF>> cPlans = nerve.getCopySuccessPlanList();
			// Desires with no plans contribute nothing; the result stays null if none of them has
			// any.
			if (cPlans != null) {
				if (res == null) {
					res = new ArrayList<List<DesireNerveIF>>();
				}
				res.addAll(cPlans);
			}
		}
		return res;
	}


	@Override
	public void addSuccessCommonDesireList(List<DesireNerveIF> total) {
	}


	/**
	 * 同じアウトプットに紐づく、生理的欲求以外の欲求の成功共通欲求リストをまとめて返す。
	 */
	@Override
	public List<List<DesireNerveIF>> getCopySuccessCommonDesireList() {
		// Same gathering as getCopySuccessPlanList, applied to the common desire lists.
		List<DesireNerveIF> list = DesireInstanceManager.findByOutputId(this.getOutputId());
		List<List<DesireNerveIF>> res = null;
		for (DesireNerveIF nerve : list) {
			if (nerve instanceof PhysicalDesireNerveIF) {
				continue;
			}
			List<List<DesireNerveIF>> cPlans = nerve.getCopySuccessCommonDesireList();
			if (cPlans != null) {
				if (res == null) {
					res = new ArrayList<List<DesireNerveIF>>();
				}
				res.addAll(cPlans);
			}
		}
		return res;
	}



	@Override
	public void addPredictionPleasureList(PleasureIF pleasure) {
	}



	/**
	 * 環境欲求パーツであればtrue
	 */
	@Override
	public boolean isEnvironmentDesire() {
		return false;
	}
	/**
	 * オーナー欲求パーツであればtrue
	 */
	@Override
	public boolean isSourceAI() {
		return false;
	}



	@Override
	public boolean equals(final Object obj) {
		// The inherited equality has to hold first; only then is the key compared.
		boolean result = super.equals(obj);
		if (!result) {
			return result;
		}
		// Any object that passes super.equals but is not a PhysicalDesireNerveImpl is unequal.
		if (obj instanceof PhysicalDesireNerveImpl) {
			PhysicalDesireNerveImpl other = (PhysicalDesireNerveImpl) obj;
			//アウトプットや電位は見ない
			if (this.key == other.getKey()) {
				return true;
			}
			return false;
		}
		return false;
	}


	@Override
	public String toString() {
		// Prefixes the inherited text with "P" to mark the physical kind.
		return new StringBuilder().append("P").append(super.toString()).toString();
	}

	@Override
	public String getSupposingItSaysInMansWords() {
		return "Physiological drives (Physical desire)";
	}


}
