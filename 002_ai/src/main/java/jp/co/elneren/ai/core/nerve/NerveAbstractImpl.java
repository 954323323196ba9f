/*
 * Represents an artificial node that holds only a fixed ID and the signal data it stands for.
 * Every association, temptation and creative-flag method throws UnsupportedOperationException, so
 * callers have to treat it as a leaf, recognised by isAbstract returning true. IDs come from a
 * static counter belonging to this class alone, separate from the one in NerveImpl, so an ID here
 * can coincide with a NerveImpl ID. Equality follows the same rules as NerveImpl but holds only
 * between instances of this class.
 */
package jp.co.elneren.ai.core.nerve;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import jp.co.elneren.ai.core.association.AssociationIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.external.memory.EntranceMemoryFile;

/**
 * シナプス後の興奮を受け取る位相としてのノード定義。
 * 人工的に発生したニューロンであり、結合や欲求の構造は持たない。
 *
 */
public class NerveAbstractImpl implements Serializable, NerveIF {
	/** シリアルVer */
	private static final long serialVersionUID = 1L;

	/** ノードの一意ID */
	private final long nerveId;

	/**
	 * 自身が表現する事象のシグナル.<br>
	 */
	private SignalDataIF signalData = null;

	/** IDの生成元 */
	private static AtomicLong idCounter = new AtomicLong(0);
	/**
	 * Static fields are not written when an instance is serialized, so the counter's current value
	 * is read here and can be written back through setIdCounter to keep new IDs from repeating
	 * earlier ones.
	 */
	public static long getIdCounter() {
		return idCounter.get();
	}
	/**
	 * The next constructed node gets v plus one; for example after setIdCounter(10) the next ID is
	 * 11.
	 */
	public static void setIdCounter(long v) {
		idCounter.set(v);
	}

	/**
	 * コンストラクタ.<br>
	 * 入力されたシグナルデータのフィルタを抜けたものをノード化して渡される.<br>
	 */
	public NerveAbstractImpl(final SignalDataIF signalData) {
		// incrementAndGet is atomic, so nodes built on different threads still get distinct IDs,
		// starting at 1 from a fresh counter.
		nerveId = idCounter.incrementAndGet();	//IDを決める。IDは以後変わらない。
		this.signalData = signalData;
	}

	/** 自身の持つイベントシグナル */
	@Override
	public SignalDataIF getSignalData() {
		return signalData;
	}

	/**
	 * 外部構造を一意に識別するID.
	 */
	@Override
	public long getId(){
		return nerveId;
	}

	/**
	 * 構造を保有しないので非対応.<br>
	 */
	@Override
	public void addAssociation(AssociationIF association) {
		throw new UnsupportedOperationException();
	}

	/** 構造を保有しないので非対応 */
	@Override
	public List<AssociationIF> getAssociationList() {
		throw new UnsupportedOperationException();
	}

	/** 構造を保有しないので非対応 */
	@Override
	public List<NerveIF> getReverseNerveList(){
		throw new UnsupportedOperationException();
	}

	/**
	 * 構造を保有しないので非対応.<br>
	 */
	@Override
	public Map<AssociationIF, Integer> getAssociationMap(){
		throw new UnsupportedOperationException();
	}

	/**
	 * 欲求を保有しないので非対応.<br>
	 */
	@Override
	public Long getTemptation(final DesireNerveIF desire) {
		throw new UnsupportedOperationException();
	}
	/**
	 * 欲求を保有しないので非対応.<br>
	 */
	@Override
	public List<DesireNerveIF> getTemptationKeyList() {
		throw new UnsupportedOperationException();
	}
	/**
	 * 欲求を保有しないので非対応.<br>
	 */
	@Override
	public DesireNerveIF getMaxTemptation() {
		throw new UnsupportedOperationException();
	}
	/**
	 * 欲求を保有しないので非対応.<br>
	 */
	@Override
	public void setTemptation(final DesireNerveIF desire, NerveIF beforeDesire, final long tempt) {
		throw new UnsupportedOperationException();
	}
	/**
	 * 欲求を保有しないので非対応.<br>
	 */
	@Override
	public void removeTemptation(final DesireNerveIF desire) {
		throw new UnsupportedOperationException();
	}
	/**
	 * 欲求を保有しないので非対応.<br>
	 */
	@Override
	public Map<DesireNerveIF, Long> getTemptationMap() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isEnvironmentDesire() {
		throw new UnsupportedOperationException();
	}
	/**
	 * 非対応.<br>
	 */
	@Override
	public boolean isSourceAI() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String debugTemptationString(){
		throw new UnsupportedOperationException();
	}

	/**
	 * @{inheritDoc}<br>
	 * 常にtrue
	 */
	@Override
	public boolean isAbstract() {
		return true;
	}
	/**
	 * @{inheritDoc}<br>
	 * 常にfalse。
	 */
	@Override
	public boolean isCreative() {
		return false;
	}

	@Override
	public void setCreative(boolean creative){
		throw new UnsupportedOperationException();
	}

	/**
	 * 2つのニューロンが等価かを判定する.<br>
	 * ニューロンIDが等しい、<br>
	 * (又は)同じ事象(入力値)である場合に、等価とする。<br>
	 */
	@Override
	public boolean equals(final Object o) {
		// Object.equals, that is identity, is checked first, so a node always equals itself even
		// while a restore is running.
		boolean res = super.equals(o);
		if (res) {
			return res;
		}
		// While EntranceMemoryFile reports a restore in progress, only identity counts, and
		// matching IDs or signals are not treated as equal.
		if (EntranceMemoryFile.isRestoring()) {
			return false;
		}
		if (o instanceof NerveAbstractImpl) {
			NerveAbstractImpl other = (NerveAbstractImpl) o;
			// Either a matching ID or equal signal data is enough; a null signal on this node
			// would throw NullPointerException here.
			if (this.nerveId == other.getId() || this.getSignalData().equals(other.getSignalData())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * A constant hash keeps hashCode consistent with equals, which can hold between nodes with
	 * different IDs whenever their signals are equal; every instance lands in the same hash
	 * bucket.
	 */
	public int hashCode() {
		return 0;
	}

	public String toString() {
		return new StringBuilder().append("[ID=").append(nerveId).append("][").append(signalData).append("]").toString();
	}

}
