/*
 * Maintains temptation links, the depth values stored on nerves for each desire.
 * touchNextEnvironmentDesire moves a shared id cursor forward by one nerve per call under ID_LOCK
 * and shifts the potential of environment desires. seedTemptation and propagateTemptation spread a
 * desire's temptation backward along reverse nerve links, one depth step less per hop.
 * linkMutualTemptation carries temptations between two nerves in both directions.
 * findTemptationDistance counts the hops back from a nerve to a desire.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.AICoreConst;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;

/**
 * ニューロンからみた誘因のエラー
 *
 */
public class ERROR014 {
	
	/**
	 * Guards linkNeedleId, so concurrent calls cannot process or advance the same id twice.
	 */
	private final static Object ID_LOCK = new Object();	
	/**
	 * The id cursor starts at 1 and returns to 1 once it reaches the highest id.
	 */
	private static long linkNeedleId = 1;
	
	/** 	 	
	 * 最後に確定した欲求IDから、ニューロンのIDを加算しながら、環境欲求に限定して誘因の電位探索を行う。<br>
	 * ※LINK誘因などの誘因実行を含む探索
	 */
	public static void touchNextEnvironmentDesire(){
		
		synchronized(ID_LOCK){
			
			NerveIF linkNeedle;
			//IDベースでニューロンを取得して誘因関係を復旧
			if((linkNeedle = NerveInstanceManager.searchNerve(linkNeedleId))==null){
				if(NerveImpl.getMaxId()<=linkNeedleId){
					//最後まで到達したら先頭に戻して終了
					linkNeedleId = 1;
					// A wrap-around call processes no nerve; the next call starts again at id 1.
					return;
				}
				// Skips ids with no nerve. This is reached only while linkNeedleId is below
				// getMaxId().
				while(linkNeedle == null){
					linkNeedle = NerveInstanceManager.searchNerve(++linkNeedleId);
				}
			}
			//環境欲求を起点として処理
			if(linkNeedle.isEnvironmentDesire()){
				//快・不快の向き
				long pleasure = ((DesireNerveIF)linkNeedle).isPleasure();
				//欲求電位をゼロに向けて減衰させる
				((DesireNerveIF)linkNeedle).changeDesireElectricPotential(pleasure * AICoreConst.SUBTRACTION_DESIRE_ELECTRIC_POTENTIAL);
			}
			
			//初期化起点となるニューロンのIDを加算して、次のニューロンに移す
			linkNeedleId++;
		}
		
	}
	
	
	/** 指定した欲求を起点として欲求にまつわる誘因探索 */
	public static void seedTemptation(DesireNerveIF desireNerve, long depth){
		// The desire itself is linked at the full depth before the spread, so propagation starts
		// from it.
		desireNerve.linkTemptation((NerveIF) desireNerve, depth);
		propagateTemptation(desireNerve, (NerveIF) desireNerve, depth);
	}
	/** 誘因の繋がりを探索 */
	public static void propagateTemptation(DesireNerveIF desireNerve, NerveIF nerve, long depth){
		// A larger depth value means closer to the desire, and 1 is the last level. Seeding at 3
		// links the desire at 3, its reverse neighbours at 2, and their neighbours at 1.
		if(depth <= 1){
			return;
		}
		depth--;
		
		//TODO:誘因の登録情報があれば距離は一番近い情報を採用
		
		List<NerveIF> tackList = null;
		NerveIF startNerve = nerve;
		DesireNerveIF targetDesire = desireNerve;
			
		//TODO:再帰を行うと総当たりになるので、reverseのdepthにそって深さを再帰
		List<NerveIF> reverseNerveList;
		if((reverseNerveList=startNerve.getReverseNerveList())!=null){
			for(NerveIF reverseNerve:reverseNerveList){
				Long reverseDepth;
				// A neighbour is taken when it has no temptation for this desire, or a smaller
				// value than the new depth. Equal or larger values are left alone, so a path back
				// to an already linked nerve is not followed again.
				if((reverseDepth=reverseNerve.getTemptation(targetDesire))==null){
					if(tackList==null){
						tackList = new ArrayList<>(5);
					}
					tackList.add(reverseNerve);
					
				} else if(reverseDepth < depth){
					//より近いパスを採用
					if(tackList==null){
						tackList = new ArrayList<>(5);
					}
					tackList.add(reverseNerve);
				}
			}
		}
		
		// Neighbours are collected first, then each is linked and recursed into.
		if(tackList!=null){
			for(NerveIF tack:tackList){
				desireNerve.linkTemptation(tack, depth);
				propagateTemptation(desireNerve, tack, depth);
			}
		}	
	}
	

	/**
	 * 互いに照らし合って、お互いに重なり合っているものだけリンクを作る
	 */
	public static void linkMutualTemptation(NerveIF linkNeedle, NerveIF startNeedle) {
		
		if(linkNeedle == startNeedle){
			return;
		}
		
		//双方向から探索
		spreadTemptation(linkNeedle,startNeedle);
		spreadTemptation(startNeedle,linkNeedle);
		
	}
	
	/** 誘因の重複をチェックして共有化 */
	private static void spreadTemptation(NerveIF linkNeedle,
			NerveIF startNeedle) {
		
		List<DesireNerveIF> desireNerveList;
		if((desireNerveList = linkNeedle.getTemptationKeyList())!=null){
			for(DesireNerveIF desireNerve:desireNerveList){
				long currentDepth = linkNeedle.getTemptation(desireNerve)-1;
				// The carried value is one less than linkNeedle's, and it is applied only if it
				// beats startNeedle's current value (0 when absent) and stays positive. For
				// example, 4 on linkNeedle and 2 on startNeedle links startNeedle at 3.
				if(currentDepth>(startNeedle.getTemptation(desireNerve)==null?0:startNeedle.getTemptation(desireNerve))&&currentDepth>0){
					desireNerve.linkTemptation(startNeedle, currentDepth);
					propagateTemptation(desireNerve, startNeedle, currentDepth);
				}
			}
		}
	}
	
	
	/** ニューロンの誘因としての距離を再帰で探索 */
	public static Long findTemptationDistance(NerveIF matchPotentialNerve,
			NerveIF desireNerve, long depth, long limit) {
		List<NerveIF> reverseNerveList;
		if((reverseNerveList=matchPotentialNerve.getReverseNerveList())==null){
			return null;
		}else{
			Long nowDepth = null;
			depth++;
			// On the first level, a direct reverse neighbour returns 1 without searching further.
			if(depth==1){
				//最初の階層では直接のつながりを優先して確認
				for(NerveIF reverseNerve:reverseNerveList){
					if(reverseNerve == desireNerve){
						return new Long(1);
					}
				}
			}
				
			// Deeper levels recurse only while depth is below limit. Each result found lowers
			// limit, so later branches look only for shorter paths. The smallest distance is
			// returned, or null if none is found within limit.
			for(NerveIF reverseNerve:reverseNerveList){
				if(reverseNerve == desireNerve){
					return depth;
				}else if(depth<limit){
					Long result;
					if((result = findTemptationDistance(reverseNerve, desireNerve, depth, limit))!=null){
						//より浅い距離を採用
						limit = (limit<result) ? limit : result;
						nowDepth = limit;
					}
				}
			}
			return nowDepth;
		}
	}
	
	
}
