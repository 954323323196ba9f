/*
 * Marker interface with no methods, used for the callbacks passed to a rule's entry method.
 */
package jp.co.elneren.external.rule;

public interface RuleAccessorIF {
	
}
