package rules;

import java.util.HashMap;

import attributes.AttributeStore;

/**
 * Type 1 prints "{}" until an attribute is set. The map is created on the first setAttribute or putProvider call.
 */
public final class EvaluationScope implements AttributeStore {
  public HashMap attributes;
  public final int type;

  public EvaluationScope(int type) {
    this.type = type;
    switch (type) {
      case 1:
        this.attributes = null;
    }
  }

  @Override
  public String toString() {
    switch (this.type) {
      case 1:
        HashMap attributes = this.attributes;
        if (attributes != null) return attributes.toString();
        return "{}";
      default:
        return super.toString();
    }
  }

  public void putProvider(String str, Transformer transformer) {
    // Like setAttribute, this creates the map when it is missing.
    if (this.attributes == null) this.attributes = new HashMap();
    this.attributes.put(str, transformer);
  }

  @Override
  public void setAttribute(Object attributeValue, String attributeName) {
    androidx.compose.foundation.gestures.snapping.e_2.B(attributeName, "Id");
    if (this.attributes == null) this.attributes = new HashMap();
    this.attributes.put(attributeName, attributeValue);
  }

  @Override
  public Object getAttribute(String attributeName) {
    androidx.compose.foundation.gestures.snapping.e_2.B(attributeName, "Id");
    HashMap attributes = this.attributes;
    return attributes != null ? attributes.get(attributeName) : null;
  }
}
