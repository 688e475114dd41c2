/*
 * Drives a processor over a Literal, which has no child nodes, so a visit only pushes and pops the
 * literal as parent and then takes postProcessLiteral's result as the replacement.
 */
package com.google.j2cl.transpiler.ast;

import com.google.j2cl.common.visitor.Processor;
import com.google.j2cl.common.visitor.ProcessorError;

/** Code for processing the Literal node type. */
public class Visitor_Literal {

    public static Node visit(Processor processor, Literal node) {
        Node result = node;
        ProcessorPrivate impl = (ProcessorPrivate) processor;

        try {
            if (impl.shouldProcessLiteral(node)) {
                impl.pushParent(node);
                visitMembers(impl, node);
                impl.popParent();
            }

            // Called after popParent, so getParent inside the hook reports the node that holds the
            // literal.
            result = impl.postProcessLiteral(node);
        } catch (RuntimeException | Error e) {
            if (e instanceof ProcessorError) {
                throw e;
            }
            throw new ProcessorError(impl.getCurrentContext(), node, e);
        }

        return result;
    }

    static void visitMembers(Processor processor, Literal node) {
    }
}
