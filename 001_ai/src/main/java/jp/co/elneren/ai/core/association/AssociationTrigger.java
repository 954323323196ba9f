/*
 * Static entry points that route each kind of incoming signal. A data cooperation signal is
 * stored, offered to prediction and ages all pleasures; it then takes the inner or the non-inner
 * path. The inner path records the data and lets each current maximum pleasure try to interpret
 * it. The non-inner path finds or builds a nerve for the data and links it with nerves of recent
 * external inputs. It then spreads the signal over the nerve's associations, may re-enter as an
 * environment signal (an illusion) or join a pleasure, and finally executes the planned outputs.
 * Environment signals either go to logical working memory or turn recent outputs into desire. The
 * nerve overload is the callback AssociationImpl uses for every hop.
 */
package jp.co.elneren.ai.core.association;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.AICoreConst;
import jp.co.elneren.ai.core.explorer.PleasureSelector;
import jp.co.elneren.ai.core.explorer.SignalDataPriority;
import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.LogicalWorkingMemoryManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.instance.PleasureManager;
import jp.co.elneren.ai.core.instance.PredictionNerveInstanceManager;
import jp.co.elneren.ai.core.instance.SignalKeeper;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;
import jp.co.elneren.ai.core.processor.AssociationHelper;
import jp.co.elneren.ai.core.processor.DesirePlanner;
import jp.co.elneren.ai.core.processor.SignalNerveConverter;
import jp.co.elneren.ai.core.processor.OutputExecutor;
import jp.co.elneren.ai.core.processor.PhysicalDesirePotentialAdjuster;
import jp.co.elneren.ai.core.signal.LogicalPleasure;
import jp.co.elneren.ai.core.signal.OutputSignal;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SignalIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.input.AbstractPhysicalSensibleSignal;
import jp.co.elneren.ai.interfaces.input.DefaultEnvironmentSensibleSignal;

/**
 * THE Association Trigger
 *
 *
 */
public class AssociationTrigger {

	/**
	 * <Association 1> DataCooperationSignal
	 *
	 * <Diff>
	 * ネルブを導通して、ステア（快・不快）・アウトプットに至るこの１本の流れが思考である。
	 * つまり、連想とは、常に　"ネルブ" か "ステア" にかみ合うつながりを持っているものである。
	 * また、接続が１つしかないものでも、ネルブ ~ アウトプットへの１本に道が存在している。
	 */
	public static void associate(AbstractDataCooperationSignal signal)
			throws CloneNotSupportedException {

		// デバッグ
		System.out.println("入力シグナルデータ ===> " + signal);

		//-------------------------------------------
		// extinctAssociation		消滅制御
		//-------------------------------------------
		DataSignalInstanceManager.removeSignal();
		// [データインスタンス保持]
		DataSignalInstanceManager.saveSignal(signal);


		//---------------------------------------------------------
		// [出力予測] 予測候補へ通知
		//---------------------------------------------------------
		PredictionNerveInstanceManager.notifyPredictionCandidacy(signal);


		//---------------------------------------------------------
		// [ステア]
		// [存在時間加算]
		//---------------------------------------------------------
		// 全ての既存快・不快の存在時間を加算
		PleasureManager.timeElapsed();

		// 論理快の候補リストを取得
		List<PleasureIF> maxPleasureList = PleasureManager.getMaxPleasureList();
		// The maximum-pleasure list is read before the inner check and used by both paths.
		System.out.println("maxPleasureList = " +maxPleasureList);

		// The inner flag is a nullable Boolean, and null is treated as not inner.
		if ( signal.getSignalData().getInner() != null &&
			 signal.getSignalData().getInner() ){
			// ===================INNER===================
			associate_inner(signal, maxPleasureList);
		}else{
			// <非有意識>
			associate_not_inner(signal, maxPleasureList);
		}
	}

	// ============================================================
	// 非有意識
	// ============================================================
	private static void associate_not_inner(
			AbstractDataCooperationSignal signal, List<PleasureIF> maxPleasureList)
			throws CloneNotSupportedException {
		//----------------------------------------------------------------
		// [ネルブがない場合]
		// ネルブを生成し、直近の外部入力シグナルのネルブと連想を作成する。
		//----------------------------------------------------------------
		NerveIF mainNerve = NerveInstanceManager.searchNerve(signal.getSignalData(), NerveImpl.class );
		// When no existing nerve of this class matches the data, a nerve is built from the signal
		// data.
		if ( mainNerve == null ){
			mainNerve = SignalNerveConverter.SignalDataToNerve( signal.getSignalData() );
		}
		
		// Links the main nerve with the nerves of external inputs from the last 2000 ms, measured
		// from the current clock. Inputs that have no nerve are skipped.
		List<AbstractDataCooperationSignal> inputSignalList =
				DataSignalInstanceManager.getInputSignalExternal(System.currentTimeMillis() - 2000);
		if ( inputSignalList != null ){
			for ( AbstractDataCooperationSignal dcSignal : inputSignalList ){
				NerveIF nerve = NerveInstanceManager.searchNerve( dcSignal.getSignalData() );
				if (nerve != null) {
					AssociationHelper.createAssociation( mainNerve,nerve );
				}
			}
		}
		// ネルブに連想があれば、シグナルを導通させる
		if ( mainNerve.getAssociationMap() != null ){
			// Propagation happens only when the association map exists. The nerve overload then
			// splits the signal's potential across that map.
			associate( mainNerve, signal );
		}

		// シグナルを保持する
		AbstractDataCooperationSignal changedSignal = SignalKeeper.keepSignal(signal);


		// 充足済みの意識快を検索する
		PleasureSelector exp = new PleasureSelector();
		// The search for fulfilled conscious pleasures is ranked by this signal's data.
		exp.setPriority(new SignalDataPriority( signal.getSignalData() ));
		exp.setPotentialZero(true);

		List<PleasureIF> pleasureList =
				PleasureManager.searchFulFillConsciousPleasure( signal.getSignalData(),exp );

		if ( pleasureList != null && pleasureList.size() != 0 ){
			// 社会的中段経験でなければ、錯覚として環境シグナルに変換する
			if (!PleasureManager.isSocialMiddleExperience(signal.getSignalData())) {
				System.out.println("錯覚した");
				DefaultEnvironmentSensibleSignal esSignal = new DefaultEnvironmentSensibleSignal();
				esSignal.setElectricPotential(signal.getElectricPotential());
				// 先頭の快を渡す。
				esSignal.setPleasure(pleasureList.get(0));
				// [連想]
				associate(esSignal);
				// Returning here skips output execution for this signal, because the environment
				// path handles it instead.
				return;
			}else{
				System.out.println("錯覚しない");
			}

		} else {
			// Joining is tried only when no fulfilled pleasure matched and SignalKeeper returned a
			// non-null signal.
			if ( changedSignal != null ){
				// 連結可能な快を取得
				List<PleasureIF> joinablePleasureList = PleasureManager.getJoinablePleasureList();

				if ( joinablePleasureList != null && joinablePleasureList.size() > 0 ){
					System.out.println("連結可能な快あり : "+ joinablePleasureList);
					// 今追加されたシグナルから、3秒遡って有意識の入力シグナルの有無を確認する。
					long lTargetTime = signal.getStartTime() - AICoreConst.INPUT_SIGNAL_ILLUSION_TIME;
					List<AbstractDataCooperationSignal> innerSignalList = DataSignalInstanceManager.getInputSignalInner(lTargetTime);
					if ( innerSignalList == null || innerSignalList.size() == 0){
						// Runs only when no inner input fell in that window. The potential is
						// scaled by the first joinable pleasure's level, so potential 10 with
						// level 3 gives 30.
						PleasureManager.signalToPleasure(
								signal.getSignalData(),
								joinablePleasureList,
								signal.getElectricPotential() * joinablePleasureList.get(0).getPleasureLevel() );
					}
				}
			}
		}

		//----------------------------------------------
		// [OUTPUT実行]
		//----------------------------------------------
		// 実行可能な出力シグナルを取得する
		List<OutputSignal> outputSignalList = DesirePlanner.getExecPossibleOutputSignal(signal,maxPleasureList);

		// Reached on every non-inner path except the illusion branch.
		OutputExecutor.execOutput(outputSignalList);

	}

	// ============================================================
	// 有意識
	// ============================================================
	private static void associate_inner(
			AbstractDataCooperationSignal signal, List<PleasureIF> maxPleasureList)
			throws CloneNotSupportedException {

		System.out.println("有意識受信");
		// The inner path neither spreads through nerves nor executes outputs in this class.
		LogicalWorkingMemoryManager.recodePlanTip(signal.getSignalData());

		if ( maxPleasureList != null ){
			// 最大快ごとに受信データの解釈を試みる
			for (PleasureIF maxPleasure : maxPleasureList) {
				// Each maximum pleasure receives the same signal data in list order.
				maxPleasure.tryInterpretation(signal.getSignalData());
			}
		}
	}


	/**
	 * <Association 2> ESSignal
	 */
	public static void associate(AbstractEnvironmentSensibleSignal signal) {

		System.out.println("AbstractEnvironmentSensibleSignal.getPleasure() : "+signal.getPleasure());

		//-------------------------------------------
		// extinctAssociation		消滅制御
		//-------------------------------------------
		// 存在時間加算
		PleasureManager.manageExistingTime(signal.getPleasure());

		// 論理思考の最終プランと、発生快が一致すれば、実行側に処理を流す
		boolean bConvert = PleasureManager.logicalWorkingMemoryToPleasure(
								signal.getPleasure(),
								signal.getElectricPotential() * signal.getPleasureLevel(),
								System.currentTimeMillis() - LogicalWorkingMemoryManager.getLastActionTime());
		// When logical working memory accepts the pleasure, desire adjustment is skipped. The
		// value passed with it is the time elapsed since the last logical action.
		if ( bConvert ) return;

		// Outputs that started within 1000 ms before this signal are treated as its possible
		// causes.
		long lTargetTime = signal.getStartTime() - AICoreConst.OUTPUT_SIGNAL_RANGE_TIME;

		// 論理快の場合は、そのシグナルデータを出力候補から除外する。
		SignalDataIF ignoreSignalData = null;
		// For a logical pleasure, its own signal data is excluded so that it cannot count as its
		// own cause.
		if ( signal.getPleasure() instanceof LogicalPleasure ){
			LogicalPleasure logcalPleasure = (LogicalPleasure)signal.getPleasure();
			ignoreSignalData = logcalPleasure.getSignalData();
		}

		List<AbstractDataCooperationSignal> outputSignalList =
				DataSignalInstanceManager.getInputSignalInvolveOutput(lTargetTime,ignoreSignalData);

		if ( outputSignalList == null || outputSignalList.size() == 0 ) {
			System.out.println("outputSignalList(OUTPUT候補)= なし");
		}else{
			System.out.println("outputSignalList(OUTPUT候補)= "+outputSignalList.size()+" "+outputSignalList);
			//--------------------------------------------------------------------------
			// [非経験電位調整]
			//--------------------------------------------------------------------------
			if ( outputSignalList != null && outputSignalList.size() > 0 ){
				// The candidate outputs are turned into desire driven by this environment signal.
				DesirePlanner.signalToDesire(outputSignalList,signal);
			}
		}
	}

	/**
	 * <Association 3>
	 * APSignal -> AdjustDesireElectricPotential
	 */
	public static void associate(AbstractPhysicalSensibleSignal apsSignal) {
		// Physical signals bypass nerves and pleasures and only adjust desire potentials.
		PhysicalDesirePotentialAdjuster.adjustDesireElectricPotential(apsSignal);
	}

	static void associate(NerveIF nerve,SignalIF signal)
				throws CloneNotSupportedException {

		// Each association maps to an integer share that is read as a percentage of the incoming
		// potential.
		Map<AssociationIF,Integer> associateMap = nerve.getAssociationMap();
		Iterator<AssociationIF> ite = associateMap.keySet().iterator();

		//--------------------------------
		// 信号割合比例分配
		//--------------------------------
		// A(300)
		//   \_C(70)
		//   \_D(20)
		//   \_E(10)
		// で300の場合は、C->210,D->60,E->30の割合に変換する。
		// 電位が1以下の場合は、感度が最大の連想にのみ渡す。
		//--------------------------------
		if ( signal.getElectricPotential() <= 1 ){

			// <処理>最大値をかける。
			int iMax = 0;
			// With potential 1 or less, the original signal goes unsplit to a single association.
			AssociationIF maxAssociation = null;
			while ( ite.hasNext() ){
				// 信号割合を抽出
				AssociationIF as = ite.next();
				int iSensitive = associateMap.get(as).intValue();

				// Uses <=, so on a tie the later association in iteration order wins, and a share
				// of 0 can still be chosen.
				if ( iMax <= iSensitive){
					iMax = iSensitive;
					maxAssociation = as;
				}
			}
			// =================連想================================================>
			maxAssociation.associate( signal, nerve );

		}else{
			// With a potential above 1, every association receives its own copy linked to the
			// original as its parent.
			while ( ite.hasNext() ){
				// 信号割合を抽出
				AssociationIF as = ite.next();
				int iSensitive = associateMap.get(as).intValue();

				SignalIF newSignal = signal.copyInstance();
				newSignal.setParent(signal);
				// Computes potential × share / 100, rounded up. For example, 300 with share 70
				// gives 210, and 7 with share 10 gives 0.7, which rounds up to 1. Because of the
				// rounding, the parts can add up to more than the original: 7 split 50/50 gives 4
				// + 4.
				long lSeparate = new BigDecimal((double)signal.getElectricPotential() * iSensitive / 100).
										setScale(0, BigDecimal.ROUND_CEILING).longValue();
				// A share of 0 gives a copy with potential 0. The next hop lowers it to -1 and
				// stops before forwarding.
				newSignal.setElectricPotential(lSeparate);

				// =================連想================================================>
				as.associate(newSignal, nerve);
			}
		}
	}
}
