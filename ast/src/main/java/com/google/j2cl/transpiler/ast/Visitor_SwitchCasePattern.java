/*
 * Runs a processor over a SwitchCasePattern node in the same order as the other case visitors. A
 * pre-check gates a visit, inside a parent push, of the inherited SwitchCase members, then the
 * pattern, the optional guard and the statements. The post-process hook's result is returned in
 * place of the node. Failures other than ProcessorError are wrapped with the current context and
 * this node.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.base.Preconditions;
import com.google.j2cl.common.visitor.ListVisitor;
import com.google.j2cl.common.visitor.Processor;
import com.google.j2cl.common.visitor.ProcessorError;

/** Code for processing the SwitchCasePattern node type. */
public class Visitor_SwitchCasePattern {

    public static Node visit(Processor processor, SwitchCasePattern node) {
        Node result = node;
        ProcessorPrivate impl = (ProcessorPrivate) processor;

        pushContext(processor, node);
        try {
            if (impl.shouldProcessSwitchCasePattern(node)) {
                impl.pushParent(node);
                visitMembers(impl, node);
                impl.popParent();
            }

            result = impl.postProcessSwitchCasePattern(node);
        } catch (RuntimeException | Error e) {
            if (e instanceof ProcessorError) {
                throw e;
            }
            throw new ProcessorError(impl.getCurrentContext(), node, e);
        }
        // Context handling is delegated to the SwitchCase visitor, and this pop is reached only
        // when no exception escaped the try block.
        popContext(processor, node);

        return result;
    }

    static void pushContext(Processor processor, SwitchCasePattern node) {
        Visitor_SwitchCase.pushContext(processor, node);
    }

    static void popContext(Processor processor, SwitchCasePattern node) {
        Visitor_SwitchCase.popContext(processor, node);
    }

    static void visitMembers(Processor processor, SwitchCasePattern node) {
        ProcessorPrivate impl = (ProcessorPrivate) processor;
        Visitor_SwitchCase.visitMembers(impl, node);

        // The pattern is mandatory: if a processor's rewrite returns null, checkNotNull throws a
        // NullPointerException naming the field rather than storing null.
        node.pattern =
                (Pattern)
                        Preconditions.checkNotNull(
                                node.pattern.acceptInternal(impl),
                                "Field \"pattern\" in class \"SwitchCasePattern\" cannot be null");
        // A case without a guard keeps its null guard and nothing is visited, while a present
        // guard is replaced by whatever Expression the visit returns.
        if (node.guard != null) {
            node.guard = (Expression) node.guard.acceptInternal(impl);
        }
        // Statements are visited last, after the pattern and guard.
        ListVisitor.visit(node.statements, t -> (Statement) t.acceptInternal(impl));
    }
}
