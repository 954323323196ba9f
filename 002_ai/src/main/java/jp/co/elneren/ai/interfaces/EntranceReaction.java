/*
 * Sends incoming signals into association. startReaction may first fill in an output id on the
 * data signal. When no environment signal is given, it may build a default one. It then gives each
 * non-null signal a start time, records it for education and passes it to
 * AssociationTrigger.associate. The order is the data signal, then the environment signal, then
 * each physical signal. The static reactionDisabled flag, set through setReactionDisabled, is
 * shared by every caller and makes startReaction return at once.
 */
package jp.co.elneren.ai.interfaces;

import java.util.List;

import jp.co.elneren.ai.core.association.AssociationTrigger;
import jp.co.elneren.ai.core.processor.ERROR010;
import jp.co.elneren.ai.core.signal.AbstractSignal;
import jp.co.elneren.ai.external.education.RecreateSignalEducation;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.input.AbstractPhysicalSensibleSignal;
import jp.co.elneren.ai.interfaces.input.DefaultEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * ユーザはこの{@link link EntranceReaction EntranceReaction}の{@link link #startReaction() startReaction()}を使って反応させること。
 */
public class EntranceReaction {

  /**
   * 反応開始を止めているかどうか。こいつがtrueなら{@link link #startReaction()
   * startReaction()}が無反応になる。
   */
  private static boolean reactionDisabled = false;

  /**
   * シグナルに開始時刻を設定し、教育記録に渡す。
   * 
   * @param signal 対象のシグナル。
   */
  private static void prepareSignal(AbstractSignal signal) {
    // The start time is set before the signal reaches the education record, and startReaction
    // calls this just before associate for each signal.
    signal.setStartTime(System.currentTimeMillis());
    RecreateSignalEducation.recordSignal(signal);
  }

  /**
   * 受け取ったシグナルをシステムに伝え、反応を発生させる。
   * 環境シグナルが無く、データが合成できない出力IDを持つ場合は既定の環境シグナルを作る。
   * 
   * @param signal 外部と連動しているどのブランチもシグナルを扱っていない場合はnull
   * @param environmentSignal 外部とは何も連動していない場合はnull
   * @param physicalSignalList 身体系のシグナル。無い場合はnull
   */
  public static void startReaction(AbstractDataCooperationSignal signal,
      AbstractEnvironmentSensibleSignal environmentSignal,
      List<? extends AbstractPhysicalSensibleSignal> physicalSignalList)
      throws CloneNotSupportedException {
    /*
     * 反応させない場合
     */
    if (EntranceReaction.reactionDisabled) {
      // While disabled, nothing happens: no output id is filled in, and no signal is stamped,
      // recorded or associated.
      return;
    }

    /*
     * 動的にシグナル側の値を書き換え。
     */
    if ((signal != null) && (signal.getSignalData() != null)
        && (signal.getSignalData().getOutputIdClass() != null)
        && (signal.getSignalData().getOutputId() == null)) {
      // Runs only when the data names an output id class but has no output id yet; the class is
      // built through its no-argument constructor.
      Class<?> clazz = signal.getSignalData().getOutputIdClass();
      OutputIdIF outputId;
      try {
        outputId = (OutputIdIF) clazz.newInstance();
      } catch (Exception e) {
        System.out.println(signal.getSignalData().getClass().getSimpleName()
            + " ::: getOutputIdClass() method failed.");
        e.printStackTrace();
        return;
      }
      // Only a data-synthetic id is attached, with the result of copyInstance as its inner option;
      // a non-synthetic instance is dropped and the output id stays null.
      if (outputId.isDataSynthetic()) {
        outputId.setInnerOption(signal.getSignalData().copyInstance());
        signal.getSignalData().setOutputId(outputId);
      }
    }

    /*
     * 環境と接続していない場合は既定の環境を作る。
     */
    if (environmentSignal == null) {
      // If the data signal or its data is null, no default is built and the environment signal
      // stays null.
      if ((signal != null) && (signal.getSignalData() != null)) {
        // A default environment with potential 0 and pleasure level 1 is built only for data whose
        // output id is missing or not data-synthetic.
        if ((signal.getSignalData().getOutputId() == null)
            || !signal.getSignalData().getOutputId().isDataSynthetic()) {
          environmentSignal = new DefaultEnvironmentSensibleSignal();
          environmentSignal.setElectricPotential(0L);
          environmentSignal.setPleasureLevel(1L);
        }
      }
    }

    // The return value replaces the environment signal, which is why it is checked for null again
    // below.
    environmentSignal = ERROR010.breakRepeatLoop(environmentSignal);

    if (signal != null) {
      AbstractDataCooperationSignal nmsg = signal;
      prepareSignal(signal);

      AssociationTrigger.associate(nmsg);
    }

    if (environmentSignal != null) {
      AbstractEnvironmentSensibleSignal nmsg = environmentSignal;
      prepareSignal(environmentSignal);

      AssociationTrigger.associate(nmsg);
    }

    if (physicalSignalList != null) {
      // Null entries in the list are skipped, and the others are associated in list order.
      for (AbstractPhysicalSensibleSignal physicalSignal : physicalSignalList) {
        AbstractPhysicalSensibleSignal nmsg;

        if ((nmsg = physicalSignal) != null) {
          prepareSignal(physicalSignal);
          AssociationTrigger.associate(nmsg);
        }
      }
    }
  }

  /**
   * 反応開始を止めるかどうかを設定する。
   */
  public static void setReactionDisabled(boolean reactionDisabled) {
    // Static, so the setting applies to every later startReaction call in the process.
    EntranceReaction.reactionDisabled = reactionDisabled;
  }

}
