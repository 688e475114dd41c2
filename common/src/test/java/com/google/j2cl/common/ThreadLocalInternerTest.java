/*
 * Checks that interning returns the first instance seen for each value.
 */
package com.google.j2cl.common;

import static com.google.common.truth.Truth.assertThat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public final class ThreadLocalInternerTest {

  @Test
  public void returnsTheFirstOfEqualValues() {
    ThreadLocalInterner<String> interner = new ThreadLocalInterner<>();
    String first = new String("value");

    assertThat(interner.intern(first)).isSameInstanceAs(first);
    // new String makes a distinct but equal object, so sameness here comes from interning and not
    // from string literal pooling.
    assertThat(interner.intern(new String("value"))).isSameInstanceAs(first);
  }
}
