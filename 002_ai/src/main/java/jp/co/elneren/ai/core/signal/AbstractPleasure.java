/*
 * Holds one pleasure event: the data it carried, the output id that caused it, and the desire
 * nerves created from it. addDesire collects desires into a lazily created list without
 * duplicates, and getDesireList hands out that same list, or null before the first add. Equality
 * looks only at the data and the cause output id.
 */
package jp.co.elneren.ai.core.signal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 快楽情報抽象クラス
 *
 */
public class AbstractPleasure implements Serializable, PleasureIF {
	
	/* (非 Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		
		// Identity is checked first. Otherwise two pleasures match when their data and their cause
		// output ids are each equal or both null, whatever desires they hold.
		boolean ret = super.equals(obj);
		if(ret) {
			return ret;
		} else {
			if(obj == null) {
				return false;
			}
			
			if(obj instanceof AbstractPleasure) {
				AbstractPleasure pl = (AbstractPleasure)obj;
				boolean ret1 = false;
				boolean ret2 = false;
				
				if(_sourceData == null) {
					if(pl.getData() == null) {
						ret1 = true;
					}
				} else {
					if(_sourceData.equals(pl.getData())) {
						ret1 = true;
					}
				}
				
				if(_causeOutputId == null) {
					if(pl.getCauseOutputId() == null) {
						ret2 = true;
					}
				} else {
					if(_causeOutputId.equals(pl.getCauseOutputId())) {
						ret2 = true;
					}
				}

				return ret1 && ret2;
				
			} else {
				return false;
			}
		}
	}

	/** シリアル */
	private static final long serialVersionUID = 1L;
	/** 得られたデータ */
	private Serializable _sourceData = null;
	/** trigger添付で存在する本能リスト */
	private List<DesireNerveIF> _desireNerveList = null;
	/** PleasureSignalの原因たるOutputId */
	private OutputIdIF _causeOutputId = null;
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setData(final Serializable sourceData) {
		_sourceData = sourceData;
	}

	/** 
	 * DataCooperationSignalに付与されている情報を取得します。
	 * 
	 * @return Serializable
	 */
	@Override
	public Serializable getData() {
		return _sourceData;
	}

	/**
	 * この情報から生み出した欲望を追加します。
	 * 
	 * @param dnif 欲望本能情報
	 */
	@Override
	public void addDesire(final DesireNerveIF dnif) {

		// The list is created under the instance lock so that concurrent first calls share one
		// list; later additions lock the list itself.
		synchronized (this) {
			if(_desireNerveList == null) {
				_desireNerveList = new ArrayList<DesireNerveIF>();
			}
		}
		
		synchronized (_desireNerveList) {
			// Membership uses the nerve's equals, so adding the same nerve twice keeps one entry.
			if(! _desireNerveList.contains(dnif)) {
				_desireNerveList.add(dnif);
			}
		}		
	}

	/**
	 * この情報から生み出した欲望本能リストを取得します。
	 * 
	 * @return 欲望本能リスト
	 */
	@Override
	public List<DesireNerveIF> getDesireList() {
		// Returns the live list, not a copy, and null until addDesire has run once.
		return _desireNerveList;
	}

	/**
	 * 出力IDを取得します。
	 * 
	 * @return 出力ID
	 */
	@Override
	public OutputIdIF getCauseOutputId() {
		return _causeOutputId;
	}

	/**
	 * 原因OutputIdに永続
	 * 
	 * @param oiif OutputIdIF
	 */
	@Override
	public void setCauseOutputId(final OutputIdIF oiif) {
		_causeOutputId = oiif;
	}
}
