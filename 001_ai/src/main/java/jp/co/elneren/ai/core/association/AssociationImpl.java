/*
 * Links two nerves, a head and a foot, with a separate response sensitivity for each direction,
 * and carries signals across that link. Constructing an association registers it with both nerves
 * and joins their temptation routes. Each associate call starts one thread per hop. The thread
 * lowers the signal's potential, records its direction, adjusts the sending side's sensitivity,
 * and registers the signal in AssociatingSignalMap. It then changes the far nerve's desire
 * potential, sleeps ASSOCIATION_WAIT_TIME and unregisters the signal. If the potential is still
 * positive, it hands the signal to AssociationTrigger at the far nerve, which starts further hops.
 * The protected methods are the individual steps, and a subclass can override them.
 */
package jp.co.elneren.ai.core.association;

import java.io.Serializable;

import jp.co.elneren.ai.core.AICoreConst;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.processor.AssociatingSignalMap;
import jp.co.elneren.ai.core.processor.TemptationRoute;
import jp.co.elneren.ai.core.signal.SignalIF;

public class AssociationImpl implements AssociationIF, Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private NerveIF _headNerve;
	private NerveIF _footNerve;

	/**
	 * Both directions start at 1. setResponseSensitive adds potential / 50 using long division, so
	 * a potential of 120 adds 2, and any potential from 1 to 49 adds nothing.
	 */
	private long _sensitiveHtoF = 1L;
	private long _sensitiveFtoH = 1L;

	/**
	 * コンストラクタ
	 * @param headNerve
	 * @param footNerve
	 */
	public AssociationImpl(NerveIF headNerve,NerveIF footNerve){
		this._headNerve = headNerve;
		this._footNerve = footNerve;
		if ( _headNerve != null ){
			_headNerve.addAssociation(this);
		}
		// When head and foot are the same nerve, the association is registered only once. In that
		// case every direction check matches the head first, so only the head-to-foot values are
		// used.
		if ( _headNerve != _footNerve ){
			if ( _footNerve != null ) {
				_footNerve.addAssociation(this);
			}
		}

		// 両ネルブ間の経路を結合する
		TemptationRoute.joinTemptationRouteW(headNerve, footNerve);
	}
	/**
	 * ヘッドネルブを取得します。
	 * @return headNerve
	 * @uml.property  name="headNerve"
	 */
	public NerveIF getHeadNerve(){
		return _headNerve;
	}

	/**
	 * フットネルヴを取得します。
	 * @return footNerve
	 * @uml.property  name="footNerve"
	 */
	public NerveIF getFootNerve(){
		return _footNerve;
	}

	@Override
	public void setResponseSensitive(NerveIF fromNerve,SignalIF signal){
		// Zero-potential signals leave the sensitivity unchanged. Because associate lowers the
		// potential before calling this, a signal arriving with potential 1 has no effect here.
		if ( signal.getElectricPotential() == 0 ){
			// イノセントな情報に対し、作用させない
			return;
		}
		//--------------------------------
		// 反応感度変更処理
		//--------------------------------
		if(fromNerve == _headNerve){
			// <処理>H→Fの感度を変更する
			_sensitiveHtoF += signal.getElectricPotential()/AICoreConst.STRONG_ELECTRIC_POTENTIAL;
		} else if (fromNerve == _footNerve){
			// <処理>F→Hの感度を変更する
			_sensitiveFtoH += signal.getElectricPotential()/AICoreConst.STRONG_ELECTRIC_POTENTIAL;
		} else {
			// A nerve that is neither end only produces a log line, and neither sensitivity
			// changes.
			System.out.println("ERROR - setResponseSensitive() !!!");
		}
	}

	@Override
	public long getResponseSensitive(NerveIF fromNerve){
		// A nerve that is neither end gets 0.
		long ls = 0L;
		//--------------------------------
		// 反応感度取得処理
		//--------------------------------
		if (fromNerve == _headNerve){
			// <処理>H→Fの感度を取得する
			ls = _sensitiveHtoF;
		}else{
			if(fromNerve == _footNerve){
				// <処理>F→Hの感度を取得する
				ls = _sensitiveFtoH;
			}else{
				System.out.println("ERROR - getResponseSensitive() !!!");
			}
		}
		return ls;
	}

	@Override
	public boolean isHtoFDirection(NerveIF headNerve){
		// シグナルを実際にコールするときに、その処理方向を
		// 連想クラスから取得するための処理。
		if ( headNerve == _headNerve ){
			return true;
		}
		else{
			if ( headNerve == _footNerve ){
				return false;
			}else{
				System.out.println("ERROR - isHtoFDirection() !!!");
			}
		}
		// An unknown nerve is logged and then treated like the foot, returning false.
		return false;
	}

	@Override
	public void associate(final SignalIF signal,final NerveIF nerve) {
		// Captured so that the anonymous thread can call the interface methods on this
		// association.
		final AssociationIF association = this;
		//---------------------------------------
		// 連想処理スレッド
		//---------------------------------------
		Thread thread = new Thread() {
			public void run(){
		//ネルブを導通するごとの処理
				boolean bEnd = false;

				// On the normal path the body runs once and then breaks. bEnd stays false only
				// when an OutOfMemoryError occurs and outOfMemoryErrorStopRule returns false; in
				// that case the whole hop repeats, including another decrement of the potential.
				while (true){
					try {
		// 連想調査カウントを加算
						synchronized (AICoreConst.ASSOCIATION_CHECK_COUNT) {
							// Counts hops currently in progress across all threads. The matching
							// subtraction is in finally, so the count stays balanced even after an
							// early return or an error.
							AICoreConst.ASSOCIATION_CHECK_COUNT.add();
						}

		// 電位をマイナス
						subtractinElectricPotential(signal);

		// 電気信号の方向設定
						signal.setDirection( association.isHtoFDirection(nerve) );

		// 反応感度変更処理
						association.setResponseSensitive(nerve,signal);

		// ネルブに信号を導通させる
						joinNerve(association,nerve,signal);

		// [処理] 逆側のネルブの欲求電位を変更する
						changeDesireElectricPotential(getReverseNerve(nerve),signal);

		//[タイミングを取るロジック]一定時間停止する
						try {
							// Pauses 200 ms per hop. The signal stays registered with AssociatingSignalMap
							// during the pause and is removed after it.
							Thread.sleep(AICoreConst.ASSOCIATION_WAIT_TIME);
						} catch (Exception e) {
							e.printStackTrace();
						}
		// 導通中の信号を外す
						AssociatingSignalMap.remove(signal);

		// 電位が0になったものはつなげない
						if ( signal.getElectricPotential() <= 0){
							return;
						}

						// Forwarding can start more threads at the far nerve. Any exception it
						// throws is caught below as a Throwable, which ends the loop.
						execNextAssociation(nerve,signal);
						bEnd = true;
					}catch (OutOfMemoryError erOOM){
		//---------------------------------------------
		// OUT OF MEMORY：JVMのメモリが尽きた場合
		//---------------------------------------------
		// 全強制停止してしまうと
		// 思考が止まるので、呼び出し元に判断を投げる。
						bEnd = outOfMemoryErrorStopRule();
					}catch (Throwable th) {
						th.printStackTrace();
						bEnd = true;
					} finally {
		//-----------------------------
		// finally
		//-----------------------------
						synchronized (AICoreConst.ASSOCIATION_CHECK_COUNT) {
							AICoreConst.ASSOCIATION_CHECK_COUNT.subtract();
						}
						finishProcess(signal);
					}
					if( bEnd ) break;
				}
			}
    	};

    	//--------------------------------
    	// Association Processing
    	//--------------------------------
		try {
			// An OutOfMemoryError while starting the thread is swallowed, and the hop is dropped.
			continueAssociation(thread);
		} catch (OutOfMemoryError erOOM){
			// 強制中断
		}
	}

	/**
	 * Override point that decides how the hop's thread is run. The default starts it
	 * asynchronously.
	 */
	protected void continueAssociation(Thread thread){
		thread.start();
	}

	/**
	 * 連想処理で強制停止して良いかをハンドリング
	 * @return false:継続／true:強制終了
	 */
	protected boolean outOfMemoryErrorStopRule(){
		// The default ends the hop on OutOfMemoryError. Returning false makes the loop retry the
		// hop.
		return true;
	}

	/**
	 * 逆のネルブを取得する
	 * @param nerve
	 * @return
	 */
	public NerveIF getReverseNerve(NerveIF nerve){
		// Throws for a nerve that is neither end. Both execNextAssociation and the desire step
		// rely on this lookup.
		if ( nerve == _headNerve ){
			return _footNerve;
		} else {
			if( nerve == _footNerve){
				return _headNerve;
			} else {

				throw new RuntimeException("想定外：構造に問題があります。");
			}
		}
	}

	/**
	 * <Err002>[(1/3)]電位をマイナス
	 * 1電気信号に対する主処理
	 */
	protected void subtractinElectricPotential(SignalIF signal){
		// Adds SUBTRACTION_ELECTRIC_POTENTIAL (-1), so each hop costs one unit of potential.
		signal.changeElectricPotential(AICoreConst.SUBTRACTION_ELECTRIC_POTENTIAL);
	}
	/**
	 * <Err002>[(2/3)]ネルブに対して信号を導通させる
	 */
	protected void joinNerve(AssociationIF association,NerveIF nerve,SignalIF singal){
		AssociatingSignalMap.put(association, nerve, singal);
	}

	/**
	 * <Err002>3:次の連想を呼び出す処理
	 * 1電気信号に対する連想終了・次の連想処理
	 */
	protected void execNextAssociation(NerveIF nerve,SignalIF signal) throws CloneNotSupportedException{
		NerveIF rNerve = getReverseNerve(nerve);
		AssociationTrigger.associate(rNerve, signal);
	}

	/**
	 * 快・不快変更処理
	 */
	protected void changeDesireElectricPotential(NerveIF nerve,SignalIF signal){
		// Only environment-desire nerves are changed, and such a nerve must implement
		// DesireNerveIF for the cast to succeed. The change is isPleasure() multiplied by 1.
		if ( nerve.isEnvironmentDesire() ){
			// 環境連想ネルヴの場合は、欲求電位を変更
			// 最大欲求電位は変更しない。
			DesireNerveIF desireNerve = (DesireNerveIF)nerve;
			desireNerve.changeDesireElectricPotential(
					desireNerve.isPleasure() * AICoreConst.ADD_ENV_DESIRE_ELECTRIC_POTENTIAL);
		}
	}

	/**
	 * 連想の終了処理
	 */
	protected void finishProcess(SignalIF signal){
	}
}
