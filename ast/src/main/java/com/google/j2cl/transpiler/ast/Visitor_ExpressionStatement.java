/*
 * Drives a processor over an ExpressionStatement. It optionally descends into the expression with
 * the statement pushed as parent, then takes the post-processing hook's result as the replacement
 * node, and reports any failure as a ProcessorError.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.base.Preconditions;
import com.google.j2cl.common.visitor.Processor;
import com.google.j2cl.common.visitor.ProcessorError;

/** Code for processing the ExpressionStatement node type. */
public class Visitor_ExpressionStatement {

    public static Node visit(Processor processor, ExpressionStatement node) {
        Node result = node;
        ProcessorPrivate impl = (ProcessorPrivate) processor;

        try {
            if (impl.shouldProcessExpressionStatement(node)) {
                impl.pushParent(node);
                visitMembers(impl, node);
                impl.popParent();
            }

            // Runs even when shouldProcessExpressionStatement returned false; only the descent
            // into children is skipped.
            result = impl.postProcessExpressionStatement(node);
        } catch (RuntimeException | Error e) {
            // An error already wrapped by a nested visit passes through untouched, so each failure
            // is wrapped once.
            if (e instanceof ProcessorError) {
                throw e;
            }
            throw new ProcessorError(impl.getCurrentContext(), node, e);
        }

        return result;
    }

    static void visitMembers(Processor processor, ExpressionStatement node) {
        ProcessorPrivate impl = (ProcessorPrivate) processor;

        // Stores whatever node the child visit returns. A null result fails the check here and a
        // non-Expression fails the cast, and visit then wraps either failure.
        node.expression =
                (Expression)
                        Preconditions.checkNotNull(
                                node.expression.acceptInternal(impl),
                                "Field \"expression\" in class \"ExpressionStatement\" cannot be null");
    }
}
