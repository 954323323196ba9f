package jp.co.elneren.ai.core.nerve;

/**
 * 論理誘惑用欲求ニューロンインターフェース
 * !!貫入時に同じインスタンスを渡さないようにする。
 * @see DesireNerveIF
 */
public interface LogicalDesireNerveIF {
	
}
