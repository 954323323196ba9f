/*
 * Single eager instance, used as the substance key linked to EnergyYellow avatars.
 */
package jp.co.elneren.external.object;

public class EnergyOrangeObj {
    private static EnergyOrangeObj substance = new EnergyOrangeObj();

    private EnergyOrangeObj() {
    }

    public static EnergyOrangeObj getInstance() {
        return substance;
    }
}
