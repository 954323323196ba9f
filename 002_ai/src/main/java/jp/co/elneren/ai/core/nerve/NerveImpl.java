/*
 * Implements a concrete node that keeps its adjacent associations and a per-desire temptation map
 * alongside a fixed ID and signal. Associations are added only when this node is one of their
 * ends, and getReverseNerveList and getAssociationMap read that list to give neighbouring nodes
 * and each link's percentage share of total strength. Access to the association list and to the
 * temptation map is synchronized on the collection itself, while the getters that return those
 * collections hand out the live objects without locking. IDs come from a static counter shared by
 * this class and its subclasses.
 */
package jp.co.elneren.ai.core.nerve;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import jp.co.elneren.ai.core.association.AssociationIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.external.human.HumanWordsIF;
import jp.co.elneren.ai.external.memory.EntranceMemoryFile;

/**
 * シナプス後の興奮を受け取る位相としてのノード定義。
 *
 */
public class NerveImpl implements Serializable, NerveIF, HumanWordsIF {
	/** シリアルVer */
	private static final long serialVersionUID = 1L;

	/** IDの生成元 */
	private static AtomicLong idCounter = new AtomicLong(0);

	/** ノードの一意ID */
	private final long nerveId;

	/** this以外の隣接したノードへのリンクリスト */
	private List<AssociationIF> associations = new ArrayList<AssociationIF>(5);

	/**
	 * 自身が表現する事象のイベントシグナル.<br>
	 */
	private SignalDataIF signalData = null;

	/**
	 * 履歴を持たず、存在が生成型の場合はtrueをセットする.<br>
	 */
	private boolean creative = false;


	/**
	 * このノードに対する欲求と欲求値のマップ.<br>
	 */
	private Map<DesireNerveIF, Long> temptations = new HashMap<DesireNerveIF, Long>();

	/**
	 * コンストラクタ.<br>
	 * 入力されたシグナルデータのフィルタを抜けたものをノード化して渡される.<br>
	 */
	public NerveImpl(final SignalDataIF signalData) {
		nerveId = idCounter.incrementAndGet();	//IDを決める。IDは以後変わらない。
		this.signalData = signalData;
	}

	/**
	 * Static fields are not serialized with instances, so this value is read here and later
	 * restored through setIdCounter to continue the ID sequence.
	 */
	public static long getIdCounter() {
		return idCounter.get();
	}

	/**
	 * After setIdCounter(v) the next node gets ID v+1.
	 */
	public static void setIdCounter(long v) {
		idCounter.set(v);
	}

	/**
	 * 外部構造を一意に識別するID.
	 */
	public long getId(){
		return nerveId;
	}

	/**
	 * 自身が両端のいずれかであり、未登録の結合のみ追加する.<br>
	 */
	@Override
	public void addAssociation(AssociationIF association) {
		// The lock is the list itself, the same object the readers below synchronize on.
		synchronized(associations) {
			// Uses reference comparison, so an association whose ends are equal but different node
			// objects is not added.
			if (this == association.getFromNerve() || this == association.getToNerve()) {
				// indexOf relies on AssociationIF's equals to skip duplicates.
				if (associations.indexOf(association) < 0) {
					this.associations.add(association);
				}
			}
		}
	}

	/** 接続されている結合の一覧 */
	@Override
	public List<AssociationIF> getAssociationList() {
		// Returns the live list, not a copy, so changes made through it affect this node directly.
		return associations;
	}

	/**
	 * 被結合先のニューロンリストを返す
	 * @return 被結合先のニューロンリスト(無ければnull)
	 */
	@Override
	public List<NerveIF> getReverseNerveList(){
		// Stays null until a non-null association is found, so a node with no links yields null
		// rather than an empty list.
		List<NerveIF> res = null;
		if (associations != null) {
			synchronized(associations) {
				AssociationIF association = null;
				for (AssociationIF loop : associations) {
					if ((association = loop) == null) {
						continue;
					}
					if (res == null) {
						res = new ArrayList<NerveIF>(5);
					}
					// Adds the node getPairNerve gives for this end, one entry per association, so
					// two links to the same neighbour list it twice.
					res.add(association.getPairNerve(this));
				}
			}
		}
		return res;
	}


	/**
	 * ユーザーへの推測表示用。つなぎ具合を百分率。
	 */
	@Override
	public Map<AssociationIF, Integer> getAssociationMap(){
		Map<AssociationIF, Integer> map = new HashMap<AssociationIF, Integer>();
		// Returns null, not an empty map, when there are no associations.
		if (associations.size() == 0) {
			return null;
		}
		synchronized (associations) {
			long sum = 0L;
			//合計
			for (AssociationIF association : associations) {
				// Sum of every link's strength as seen from this node; it is the denominator for
				// each share.
				sum += association.getStrength(this);
			}
			//各率
			for (AssociationIF association : associations) {
				// Example: strengths 1 and 2 give sum 3 and rates 0.333… and 0.666…, rounded
				// half-up to 0.33 and 0.67, then stored as 33 and 67; shares need not total
				// exactly 100.
				double rate = (double)association.getStrength(this) / (double)sum;
				// BigDecimalを使って小数点第3位で四捨五入
				BigDecimal bd = new BigDecimal(rate);
				rate = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				int irate = (int)Math.round(rate*100);
				map.put(association, irate);
			}	
		}
		
		
		return map;
	}
	


	/** 自身の持つイベントシグナル */
	@Override
	public SignalDataIF getSignalData() {
		return this.signalData;
	}

	/**
	 * このノードに対する欲求値.<br>
	 * @param desire 取得欲求
	 * @return 欲求値(学習率)
	 */
	@Override
	public Long getTemptation(final DesireNerveIF desire) {
		synchronized (temptations) {
			// null means this desire has no learned value for the node.
			return temptations.get(desire);
		}
	}
	/**
	 * 学習している全ての欲求を取得する.<br>
	 * @return 欲求一覧(すべての欲求)
	 */
	@Override
	public List<DesireNerveIF> getTemptationKeyList() {
		synchronized (temptations) {
			// Like getReverseNerveList, returns null rather than an empty list when the map has no
			// keys.
			List<DesireNerveIF> list = null;
			for (Iterator<DesireNerveIF> it = temptations.keySet().iterator(); it.hasNext(); ) {
				if (list == null) {
					list = new ArrayList<DesireNerveIF>(5);
				}
				list.add(it.next());
			}
			return list;
		}
		
	}
	/**
	 * 正の欲求値を持つ欲求を取得する.<br>
	 * 複数ある場合は走査順で最後のもの。
	 * @return 欲求(無ければnull)
	 */
	@Override
	public DesireNerveIF getMaxTemptation() {
		synchronized (temptations) {
			DesireNerveIF maxDes = null;
			for (DesireNerveIF desire : temptations.keySet()) {
				// Picks the last desire with a value above zero in HashMap iteration order, not
				// the one with the largest value; null when no value is positive.
				if (0L < temptations.get(desire)) {
					maxDes = desire;
				}
			}
			return maxDes;
		}
	}
	/**
	 * 欲求別の学習値をセットする.<br>
	 * @param desire 欲求
	 * @param tempt 学習率
	 */
	@Override
	public void setTemptation(final DesireNerveIF desire, NerveIF priorityNerve, final long tempt) {
		synchronized (temptations) {
			// priorityNerve is not used; an existing value for the same desire is replaced.
			temptations.put(desire, tempt);
		}
	}
	/**
	 * 欲求に対する学習値を削除する.<br>
	 * @param desire 欲求
	 */
	@Override
	public void removeTemptation(final DesireNerveIF desire) {
		synchronized (temptations) {
			temptations.remove(desire);
		}
	}
	/**
	 * 欲求と欲求値のマップを取得する.<br>
	 * @return 欲求と欲求値のマップ
	 */
	@Override
	public Map<DesireNerveIF, Long> getTemptationMap() {
		// Returns the live map without copying, outside the lock used by the other temptation
		// methods.
		return temptations;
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

	/**
	 * @{inheritDoc}<br>
	 * 常にfalse
	 */
	@Override
	public boolean isAbstract() {
		return false;
	}
	
	/**
	 * @{inheritDoc}<br>
	 */
	@Override
	public boolean isCreative() {
		return this.creative;
	}
	
	public void setCreative(boolean v){
		this.creative = v;
	}


	@Override
	public String debugTemptationString(){
		synchronized (this.temptations) {
			if (this.temptations == null) {
				return null;
			}
			Iterator<DesireNerveIF> it = temptations.keySet().iterator();
			StringBuilder nerves = new StringBuilder();
			String tempsize = new StringBuilder().append("TemptSize=").append(temptations.size()).append(" : ").toString();
			nerves.append(tempsize);
			while (it.hasNext()) {
				// Each desire key is cast to NerveIF to print its ID.
				NerveIF n = (NerveIF) it.next();
				nerves.append(new StringBuilder().append("[ID=").append(n.getId()).append(" tempt=").append(temptations.get(n)).append("]").toString());
			}
			return nerves.toString();
		}
	}



	/**
	 * 2つのニューロンが等価かを判定する.<br>
	 * ニューロンIDが等しい、<br>
	 * (又は)同じ事象(入力値)である場合に、等価とする。<br>
	 */
	@Override
	public boolean equals(final Object o) {
		// Identity is checked first, so a node always equals itself even during a restore.
		boolean res = super.equals(o);
		if (res) {
			return res;
		}
		// While a restore is in progress only identity counts.
		if (EntranceMemoryFile.isRestoring()) {
			return false;
		}
		if (o instanceof NerveImpl) {
			NerveImpl other = (NerveImpl) o;
			// A matching ID or equal signal data makes two NerveImpl instances, subclasses
			// included, equal.
			if (this.nerveId == other.getId() || this.getSignalData().equals(other.getSignalData())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * A constant hash keeps hashCode consistent with equals, which can match nodes with different
	 * IDs by signal alone.
	 */
	public int hashCode() {
		return 0;
	}

	public String toString() {
		return new StringBuilder().append("[ID=").append(nerveId).append("][").append(signalData).append("][creative=").append(creative).append("]").toString();
	}

	@Override
	public String getSupposingItSaysInMansWords() {
		// Fixed label reported through HumanWordsIF.
		return "Nerve";
	}


}
