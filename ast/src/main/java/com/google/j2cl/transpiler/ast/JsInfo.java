/*
 * Pairs a JS member type with an optional JS name; NONE has member type NONE and no name. Equality
 * and hash cover both parts, with null names compared through Objects, so two instances with the
 * same type and name are interchangeable even though create always makes a new one.
 */
package com.google.j2cl.transpiler.ast;

import java.util.Objects;
import javax.annotation.Nullable;

/** How a member is seen from JavaScript. */
public final class JsInfo {
  public static final JsInfo NONE = create(JsMemberType.NONE, null);

  private final JsMemberType jsMemberType;
  @Nullable private final String jsName;

  private JsInfo(JsMemberType jsMemberType, @Nullable String jsName) {
    this.jsMemberType = jsMemberType;
    this.jsName = jsName;
  }

  public static JsInfo create(JsMemberType jsMemberType, @Nullable String jsName) {
    return new JsInfo(jsMemberType, jsName);
  }

  public JsMemberType getJsMemberType() {
    return jsMemberType;
  }

  @Nullable
  public String getJsName() {
    return jsName;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof JsInfo
        && jsMemberType == ((JsInfo) o).jsMemberType
        && Objects.equals(jsName, ((JsInfo) o).jsName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(jsMemberType, jsName);
  }
}
