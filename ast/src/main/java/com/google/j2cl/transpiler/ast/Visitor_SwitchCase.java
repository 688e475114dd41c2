/*
 * Lets a processor make a SwitchCase its current context on entry and drop it on exit;
 * visitMembers is empty, so a SwitchCase has no members to visit at this level.
 */
package com.google.j2cl.transpiler.ast;

import com.google.j2cl.common.visitor.Processor;

/** Code for processing the SwitchCase node type. */
public class Visitor_SwitchCase {

    static void pushContext(Processor processor, SwitchCase node) {
        ProcessorPrivate impl = (ProcessorPrivate) processor;
        impl.pushContext(node);
    }

    static void popContext(Processor processor, SwitchCase node) {
        ProcessorPrivate impl = (ProcessorPrivate) processor;
        impl.popContext();
    }

    static void visitMembers(Processor processor, SwitchCase node) {
    }
}
