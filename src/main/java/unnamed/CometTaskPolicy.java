/*
 * A task counts as a comet task only when its atlas sort type equals AtlasSortType.Comet's value
 * and its comet query name is not blank.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.schedule.TaskParam;
import com.belrorel.starmap.AtlasSortType;
import kotlin.text.StringsKt;

public abstract class CometTaskPolicy {
   public static final boolean isCometTask(TaskParam param) {
      return param.getAtlasSortTypeValue() == AtlasSortType.Comet.getValue() && !StringsKt.isBlank(param.getCometQueryName());
   }
}
