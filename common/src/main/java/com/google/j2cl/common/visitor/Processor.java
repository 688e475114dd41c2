package com.google.j2cl.common.visitor;

/** What the generated visitors take: a processor of the nodes they visit. */
public interface Processor {}
