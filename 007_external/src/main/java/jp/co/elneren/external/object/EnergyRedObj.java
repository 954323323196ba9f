/*
 * Single eager instance, serving as the substance key for EnergyRed avatars.
 */
package jp.co.elneren.external.object;

public class EnergyRedObj {
    private static EnergyRedObj substance = new EnergyRedObj();

    private EnergyRedObj() {
    }

    public static EnergyRedObj getInstance() {
        return substance;
    }
}
