/*
 * Checks that entry point patterns match whole class and method names, that a pattern without '#'
 * is rejected, and that each compiled pattern is built once per instance.
 */
package com.google.j2cl.common;

import static com.google.common.truth.Truth.assertThat;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public final class EntryPointPatternTest {

  @Test
  public void matchesWholeClassAndMethodNames() {
    EntryPointPattern pattern = EntryPointPattern.from("com.example.*#main");

    assertThat(pattern.matches("com.example.App", "main")).isTrue();
    assertThat(pattern.matches("com.other.App", "main")).isFalse();
    // "mainly" fails because the method pattern "main" has no wildcard and must match the whole
    // name.
    assertThat(pattern.matches("com.example.App", "mainly")).isFalse();
    // Everything but '*' is literal: the dot does not match any character.
    assertThat(EntryPointPattern.from("a.B#*").matches("aXB", "m")).isFalse();
  }

  @Test
  public void patternWithoutMethodIsRejected() {
    IllegalArgumentException e =
        assertThrows(
            IllegalArgumentException.class, () -> EntryPointPattern.from("com.example.App"));
    // checkArgument formats the rejected pattern string into its message.
    assertThat(e).hasMessageThat().contains("com.example.App");
  }

  @Test
  public void patternsAreComputedOncePerInstance() {
    EntryPointPattern pattern = EntryPointPattern.from("a.*#m*");

    assertThat(pattern.getEnclosingClassPattern())
        .isSameInstanceAs(pattern.getEnclosingClassPattern());
    assertThat(pattern.getMethodPattern()).isSameInstanceAs(pattern.getMethodPattern());
    // Two instances built from the same string are equal, because equality compares only the
    // pattern string.
    assertThat(pattern).isEqualTo(EntryPointPattern.from("a.*#m*"));
  }
}
