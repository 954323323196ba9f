/*
 * Contract for filters that narrow a pleasure list to a preferred subset.
 */
package jp.co.elneren.ai.core.explorer;

import java.util.List;

import jp.co.elneren.ai.core.signal.PleasureIF;

public interface PleasureFilterIF {

	public List<PleasureIF> filter(List<PleasureIF> pleasures);

}
