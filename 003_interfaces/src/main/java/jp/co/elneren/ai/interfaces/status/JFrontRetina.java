/*
 * Single shared JRetina, created when the class loads; the private constructor leaves getInstance
 * as the only way to reach it.
 */
package jp.co.elneren.ai.interfaces.status;

/**
 * <P>表示フレーム「網膜」継承クラス</P>
 */
public class JFrontRetina extends JRetina {

    /** インスタンス */
    private static JFrontRetina subInstance = new JFrontRetina();

    /** コンストラクタ */
    private JFrontRetina() {
    }

    /**
     * <P>インスタンスを取得する</P>
     * @return JFrontRetina <code>JFrontRetina</code> オブジェクト
     */
    public static JFrontRetina getInstance() {
        return subInstance;
    }

}
