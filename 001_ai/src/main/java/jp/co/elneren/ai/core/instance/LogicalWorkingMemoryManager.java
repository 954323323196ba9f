/*
 * Records the current plan as a bounded list of signal data, called plan tips, together with
 * timing statistics, all held in static state. recodePlanTip appends inner or unflagged signals;
 * it first discards the stored plan when isKeeping judges that too long has passed since the last
 * action. Readers can copy the plan, inspect it, or take it and clear it. Replacing a non-null max
 * pleasure discards the plan as well. Most public methods are synchronized on the class and also
 * lock the list object.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;

public class LogicalWorkingMemoryManager {
    //制約条件１．現在の欲求に関して実行したもののみチップとして記録する
    //制約条件２．実行したチップの間隔が大きくなった場合、
    //			　LogicalWorkingMemory から消去する
    private static PleasureIF _maxPleasure = null;
    /**
     * Null means no plan; the list is created lazily by the first recorded tip.
     */
    private static List<SignalDataIF> _logicalPlanList = null;
    //WorkingMemory の監視のために、以下の情報を常に更新する
    private static int _addCounter = 0;
    /**
     * The last action time is never stored; getLastActionTime derives it as this value plus
     * _totalActionTime.
     */
    private static long _firstActionTime = System.currentTimeMillis();
    private static long _totalActionTime = 0;
    private static long _prevSeparateTime = 0;

    /**
     * Signals whose inner flag is explicitly false are ignored.
     */
    public static synchronized void recodePlanTip(SignalDataIF signal) {
        if (signal.getInner() == null || signal.getInner()) {
            if(!isKeeping())
                clearDemonstrativePlan();
            if(_logicalPlanList == null)
                _logicalPlanList = new ArrayList<SignalDataIF>(5);
            synchronized (_logicalPlanList) {
                noSyncRecodePlanTip(signal);
            }
        }
    }

    private static void noSyncRecodePlanTip(SignalDataIF signal) {
        _logicalPlanList.add(signal);
        _addCounter++;
        long time = System.currentTimeMillis();
        // Measured before the timing fields are updated, so this is the gap to the previous tip;
        // after clearTime, the last action time is 0, so the gap equals the current epoch
        // milliseconds.
        _prevSeparateTime = time - getLastActionTime();
        if(_logicalPlanList.size() == 1)
            _firstActionTime = time;
        _totalActionTime = time - _firstActionTime;
        // Keeps the 20 most recent tips; _firstActionTime is not advanced when the oldest tip is
        // dropped, so the total still counts from the first tip recorded.
        if (_logicalPlanList.size() > 20)
            _logicalPlanList.remove(0);
    }

    /**
     * Not synchronized. The plan is kept while there is at most one tip or the time since the last
     * action is under five times the previous gap; for example, a 2,000 ms gap keeps the plan for
     * just under 10,000 ms.
     */
    public static boolean isKeeping() {
        if (_logicalPlanList == null)
            return true;
        if (_logicalPlanList.size() <= 1)
            return true;
        if (System.currentTimeMillis() - getLastActionTime() < _prevSeparateTime * 5)
            return true;
        else
            return false;
    }

    /**
     * The returned list is a new list holding the same element references, so callers can iterate
     * it without holding the lock.
     */
    public static synchronized List<SignalDataIF> getCopyDemonstrativingPlan(){
        if(_logicalPlanList == null)
            return null;
        synchronized(_logicalPlanList){
            List<SignalDataIF> list = new ArrayList<SignalDataIF>(_logicalPlanList);
            return list;
        }
    }

    public static synchronized boolean isLogical(){
        if(_logicalPlanList == null)
            return false;
        synchronized(_logicalPlanList){
            for(SignalDataIF signal : _logicalPlanList){
                if(signal.isSynthetic())
                    return true;
            }
            return false;
        }
    }

    /**
     * Hands the live list to the caller and resets the plan, the max pleasure and the timing
     * fields.
     */
    public static synchronized List<SignalDataIF> getDemonstrativePlanAndClear(){
        if(_logicalPlanList != null){
            synchronized(_logicalPlanList){
                List<SignalDataIF> list = _logicalPlanList;
                _logicalPlanList = null;
                _maxPleasure = null;
                clearTime();
                return list;
            }
        }
        return null;
    }

    public static synchronized SignalDataIF getLastReceiveSignal(){
        if(_logicalPlanList == null)
            return null;
        synchronized(_logicalPlanList){
            if(_logicalPlanList.size() == 0)
                return null;
            else
                return _logicalPlanList.get(_logicalPlanList.size()-1);
        }
    }

    /**
     * Compared by identity, so passing the current object does nothing; the plan and timing are
     * cleared only when a non-null max pleasure is replaced, and a new non-null one has its
     * history cleared.
     */
    public static synchronized void changeMaxPleasure(PleasureIF newMaxPleasure){
        if(_maxPleasure != newMaxPleasure){
            if(_maxPleasure != null){
                if(_logicalPlanList != null){
                    synchronized(_logicalPlanList){
                        _logicalPlanList = null;
                    }
                }
                clearTime();
            }
            if(newMaxPleasure != null)
                newMaxPleasure.clearHistory();
            _maxPleasure = newMaxPleasure;
        }
    }

    public static synchronized void clearDemonstrativePlan(){
        if(_logicalPlanList == null)
            return;
        synchronized(_logicalPlanList){
            _logicalPlanList = null;
            clearTime();
        }
    }

    public static int getAddCounter(){
        return _addCounter;
    }

    public static long getTotalActionTime(){
        return _totalActionTime;
    }

    public static long getLastActionTime(){
        return _totalActionTime + _firstActionTime;
    }

    private static void clearTime(){
        _firstActionTime = 0;
        _totalActionTime = 0;
    }

    /**
     * Numbers tips from 1 and works on a copy; no plan gives an empty string.
     */
    public static String dumpDemonstrativingPlan(){
        List<SignalDataIF> signalDataList = getCopyDemonstrativingPlan();
        StringBuilder sb = new StringBuilder();
        if(signalDataList != null){
            sb.append("<< Record History >>\n");
            int i=1;
            for(SignalDataIF signalData : signalDataList){
                sb.append("<" + i + "> " + signalData + "\n");
                i++;
            }
        }
        return sb.toString();
    }
}
