/*
 * Keeps a static pool mapping each passing signal to the association it came through.
 * transferPotential matches an incoming signal against a different pooled signal with the same
 * association, direction and root parent, both with positive potential. On the first match it
 * calls changeElectricPotential with the pooled potential on the incoming signal and with its
 * negation on the pooled one, and leaves the incoming signal out of the pool; with no match it
 * pools the signal. Entries remain until removeSignal drops them.
 */
package jp.co.elneren.ai.core.processor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.elneren.ai.core.association.AssociationIF;
import jp.co.elneren.ai.core.signal.SignalIF;

/**
 * waveプールマップ。同じAssociation経由から個別に伝達されたwaveを検出し電位を等化させる。
 */
public class WavePoolProcessor
{
   
    private final static Map<SignalIF, AssociationIF> signalAssociations = new HashMap<SignalIF, AssociationIF>();

    public static void transferPotential(AssociationIF association, SignalIF signal)
    {
        
        // Every read and write of the map happens under its own monitor, which also keeps this
        // iteration from overlapping a put or remove.
        synchronized (signalAssociations)
        {
            Iterator<SignalIF> ite = signalAssociations.keySet().iterator();
            
            while (ite.hasNext())
            {
                SignalIF _signal = ite.next();
                
                //同じニューロンが放出した異なるWaveであることが重要
                if (_signal != signal)
                {
                    AssociationIF _association = signalAssociations.get(_signal);
                    //finalAssociatedNeuronが同じ
                    if (_association == association
                            //DIRECTIONが同じ
                        && _signal.getDirection() == signal.getDirection()
                            //rootParentが同じ
                        && _signal.getRootParent() == signal.getRootParent()
                            //自分の持つ電位がプラス
                        && _signal.getElectricPotential() > 0
                            //伝達されるWaveの電位もプラス
                        && signal.getElectricPotential() > 0
                        )
                    {
                        //同じノードを通過するWaveの電位を下げる。
                        long value = _signal.getElectricPotential();
                        //1:1で電位を移す。この場合signalはプールに登録しない。
                        signal.changeElectricPotential(value);
                        _signal.changeElectricPotential(value * (-1));
                        return;
                    }
                }
            }
            // Putting a signal that is already pooled replaces its association.
            signalAssociations.put(signal, association);
        }
    }

    public static void removeSignal(SignalIF finalSignal)
    {
        synchronized (signalAssociations)
        {
            signalAssociations.remove(finalSignal);
        }
    }
}
