/*
 * Drives a processor over a SwitchCaseExpressions node: a pre-check gates a visit of the inherited
 * SwitchCase members, then the case expressions, then the statements, all inside a parent push,
 * and the post-process hook's return value is handed back in place of the node.
 */
package com.google.j2cl.transpiler.ast;

import com.google.j2cl.common.visitor.ListVisitor;
import com.google.j2cl.common.visitor.Processor;
import com.google.j2cl.common.visitor.ProcessorError;

/** Code for processing the SwitchCaseExpressions node type. */
public class Visitor_SwitchCaseExpressions {

    public static Node visit(Processor processor, SwitchCaseExpressions node) {
        Node result = node;
        ProcessorPrivate impl = (ProcessorPrivate) processor;

        pushContext(processor, node);
        try {
            // When this returns false no parent is pushed and the children are skipped, yet the
            // post-process hook below still runs on the node.
            if (impl.shouldProcessSwitchCaseExpressions(node)) {
                impl.pushParent(node);
                visitMembers(impl, node);
                impl.popParent();
            }

            result = impl.postProcessSwitchCaseExpressions(node);
        } catch (RuntimeException | Error e) {
            // An error already wrapped is rethrown unchanged, so a failure deep in the tree keeps
            // its innermost context instead of being wrapped again at every level.
            if (e instanceof ProcessorError) {
                throw e;
            }
            throw new ProcessorError(impl.getCurrentContext(), node, e);
        }
        popContext(processor, node);

        return result;
    }

    static void pushContext(Processor processor, SwitchCaseExpressions node) {
        Visitor_SwitchCase.pushContext(processor, node);
    }

    static void popContext(Processor processor, SwitchCaseExpressions node) {
        Visitor_SwitchCase.popContext(processor, node);
    }

    static void visitMembers(Processor processor, SwitchCaseExpressions node) {
        ProcessorPrivate impl = (ProcessorPrivate) processor;
        Visitor_SwitchCase.visitMembers(impl, node);

        // Case expressions come after the shared SwitchCase members and before the statements.
        ListVisitor.visit(node.caseExpressions, t -> (Expression) t.acceptInternal(impl));
        ListVisitor.visit(node.statements, t -> (Statement) t.acceptInternal(impl));
    }
}
