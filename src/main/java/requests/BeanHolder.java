/*
 * Holds a single ValuePair that can be set, read back and reset.
 */
package requests;

import com.elrifen.d_entity.bean.ValuePair;

public interface BeanHolder {
  void setBean(ValuePair bean);

  ValuePair get();

  void reset();
}
