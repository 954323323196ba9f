/*
 * Single eagerly created instance, used as the substance key for EnergyWhite avatars.
 */
package jp.co.elneren.external.object;

public class EnergyWhiteObj {
    private static EnergyWhiteObj substance = new EnergyWhiteObj();

    private EnergyWhiteObj() {
    }

    public static EnergyWhiteObj getInstance() {
        return substance;
    }
}
