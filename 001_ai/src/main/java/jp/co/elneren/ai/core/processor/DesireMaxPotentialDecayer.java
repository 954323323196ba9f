/*
 * Applies one decay step to a desire nerve's maximum electric potential, handing
 * changeDesireMaxElectricPotential a change to add rather than a new value.
 */
package jp.co.elneren.ai.core.processor;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;

/**
 * 欲求最大電気ポテンシャル（desireMaxElectricPotential）の減衰を担う。
 */
public class DesireMaxPotentialDecayer {

    /**
     * 欲求最大電気ポテンシャルをisPleasure()の値だけ減らす<br>
     * 減らした結果がisPleasure()と逆の符号になる場合は0にする
     */
    public static void decayMaxPotential(DesireNerveIF dn) {
        // A zero maximum is left alone, so a decay step never pushes it away from zero.
        if(dn.getDesireMaxElectricPotential() == 0) {
            return;
        }
        long newTemptation = dn.getDesireMaxElectricPotential();
        long basePotential = -dn.isPleasure();
        newTemptation += basePotential;
        // Example with isPleasure 1: a maximum of 3 gives 2, which keeps the sign, so 1 is
        // subtracted; a maximum of -2 gives -3, the product is negative, so 2 is added and the
        // maximum ends at zero.
        if(newTemptation * dn.isPleasure() < 0) {
            //ゼロをまたいで正負が逆転する場合は０に
            dn.changeDesireMaxElectricPotential(-dn.getDesireMaxElectricPotential());
        }else {
            //減らしてもまだ同じ正負の場合はその分だけ減らす
            dn.changeDesireMaxElectricPotential(-dn.isPleasure());
        }
    }
}
