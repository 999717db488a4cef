/*
 * Models one try statement in a syntax tree: a possibly empty list of resource expressions, a
 * required try block, a list of catch clauses and an optional finally block. Every constructor
 * funnels into the token-range constructor, which stores each child through its setter. That way
 * change notices and parent links are handled in one place. Visitors reach the node by double
 * dispatch through the two accept methods. remove and replace find a child by identity, checking
 * catch clauses, then the finally block, then resources (and, for replace, the try block), before
 * handing off to Statement.
 */
package app.ast;

import com.github.javaparser.ast.AllFieldsConstructor;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.observer.ObservableProperty;
import com.github.javaparser.ast.visitor.GenericVisitor;
import com.github.javaparser.ast.visitor.VoidVisitor;
import com.github.javaparser.metamodel.OptionalProperty;

import java.util.Optional;
import java.util.function.Consumer;

import tokens.TokenRange;

import nodes.NodeList;

import expressions.Expression;

import visitors.CloneVisitor;

import metamodel.NodeMetaModel;

import utils.Utils;

/**
 * <p>
 * This class represents a try statement.
 * <br/><code>try { } catch (...) { } finally { }</code>
 * <br/><code>try (...) { } catch (...) { } finally { }</code>
 * </p>
 */
public class TryStmt extends Statement {

    /**
     * Change these fields through their setters rather than by assignment. Assigning directly
     * skips the property-change notice and leaves the new child without this statement as its
     * parent.
     */
    public NodeList<Expression> resources;

    public BlockStmt tryBlock;

    public NodeList<CatchClause> catchClauses;

    /**
     * Null means there is no finally block; getFinallyBlock turns that into an empty Optional.
     */
    @OptionalProperty
    public BlockStmt finallyBlock;

    public TryStmt() {
        // Default shape: no token range, empty resource and catch lists, an empty try block and no
        // finally block.
        this(null, new NodeList<>(), new BlockStmt(), new NodeList<>(), null);
    }

    /**
     * Double dispatch: the visitor's overload for TryStmt is picked from this node's static type,
     * so each visitor handles try statements in its own visit method.
     */
    @Override
    public <R, A> R accept(final GenericVisitor<R, A> v, final A arg) {
        return v.visit(this, arg);
    }

    public TryStmt(final BlockStmt tryBlock, final NodeList<CatchClause> catchClauses, final BlockStmt finallyBlock) {
        // For a try without resources; an empty list is supplied so that resources is never null.
        this(null, new NodeList<>(), tryBlock, catchClauses, finallyBlock);
    }

    @Override
    public <A> void accept(final VoidVisitor<A> v, final A arg) {
        v.visit(this, arg);
    }

    @AllFieldsConstructor
    public TryStmt(NodeList<Expression> resources, final BlockStmt tryBlock, final NodeList<CatchClause> catchClauses,
            final BlockStmt finallyBlock) {
        // Leaves the token range null; all other children come from the caller.
        this(null, resources, tryBlock, catchClauses, finallyBlock);
    }

    public TryStmt(TokenRange tokenRange, NodeList<Expression> resources, BlockStmt tryBlock, NodeList<CatchClause> catchClauses, BlockStmt finallyBlock) {
        super(tokenRange);
        // customInitialization is called only after all four children have gone through their
        // setters.
        setResources(resources);
        setTryBlock(tryBlock);
        setCatchClauses(catchClauses);
        setFinallyBlock(finallyBlock);
        customInitialization();
    }

    /**
     * These type hooks override Statement's: ifTryStmt runs the action at once with this node, and
     * the is/as/to variants all report this node as a TryStmt.
     */
    @Override
    public void ifTryStmt(Consumer<TryStmt> action) {
        action.accept(this);
    }

    @Override
    public TryStmt asTryStmt() {
        return this;
    }

    @Override
    public boolean isTryStmt() {
        return true;
    }

    /**
     * A list of catch clauses.
     */
    public TryStmt setCatchClauses(final NodeList<CatchClause> catchClauses) {
        Utils.assertNotNull(catchClauses);
        // Passing the list already held returns early, so no change event fires and the parent
        // links stay as they are.
        if (catchClauses == this.catchClauses) {
            return this;
        }
        // The notice goes out before the field changes, so observers receive both the old list and
        // the new one.
        notifyPropertyChange(ObservableProperty.CATCH_CLAUSES, this.catchClauses, catchClauses);
        if (this.catchClauses != null) {
            // Detaches the outgoing list so it no longer points to this statement as its parent.
            this.catchClauses.setParentNode(null);
        }
        this.catchClauses = catchClauses;
        setAsParentNodeOfAll(catchClauses);
        return this;
    }

    @Override
    public Optional<TryStmt> toTryStmt() {
        return Optional.of(this);
    }

    @Override
    public TryStmt clone() {
        return (TryStmt) accept(new CloneVisitor(), null);
    }

    public NodeList<CatchClause> getCatchClauses() {
        return catchClauses;
    }

    @Override
    public NodeMetaModel getMetaModel() {
        return metamodel.MetaModels.tryStmtMetaModel;
    }

    /**
     * <code>finally { print("stuff") }</code>
     */
    public Optional<BlockStmt> getFinallyBlock() {
        // Empty when finallyBlock is null, which is the state after removeFinallyBlock.
        return Optional.ofNullable(finallyBlock);
    }

    /**
     * <code>(InputStream i = ...)</code>
     */
    public NodeList<Expression> getResources() {
        return resources;
    }

    /**
     * <code>{ System.out.println("try"); }</code>
     */
    public BlockStmt getTryBlock() {
        return tryBlock;
    }

    public TryStmt setResources(final NodeList<Expression> resources) {
        Utils.assertNotNull(resources);
        if (resources == this.resources) {
            return this;
        }
        // Follows the same steps as setCatchClauses: check with Utils.assertNotNull, short-circuit
        // on the same list, notify, detach the old list, then adopt the new one.
        notifyPropertyChange(ObservableProperty.RESOURCES, this.resources, resources);
        if (this.resources != null) {
            this.resources.setParentNode(null);
        }
        this.resources = resources;
        setAsParentNodeOfAll(resources);
        return this;
    }


    public TryStmt setFinallyBlock(final BlockStmt finallyBlock) {
        // There is no null check here, because null is how the finally block is cleared.
        if (finallyBlock == this.finallyBlock) {
            return this;
        }
        notifyPropertyChange(ObservableProperty.FINALLY_BLOCK, this.finallyBlock, finallyBlock);
        if (this.finallyBlock != null) {
            this.finallyBlock.setParentNode(null);
        }
        this.finallyBlock = finallyBlock;
        setAsParentNodeOf(finallyBlock);
        return this;
    }

    public TryStmt setTryBlock(final BlockStmt tryBlock) {
        // The try block is required, so unlike setFinallyBlock a null value goes to
        // Utils.assertNotNull before anything changes.
        Utils.assertNotNull(tryBlock);
        if (tryBlock == this.tryBlock) {
            return this;
        }
        notifyPropertyChange(ObservableProperty.TRY_BLOCK, this.tryBlock, tryBlock);
        if (this.tryBlock != null) {
            this.tryBlock.setParentNode(null);
        }
        this.tryBlock = tryBlock;
        setAsParentNodeOf(tryBlock);
        return this;
    }

    public TryStmt removeFinallyBlock() {
        return setFinallyBlock((BlockStmt) null);
    }

    @Override
    public boolean remove(Node node) {
        // A null node matches nothing and returns false without asking the superclass.
        if (node == null) {
            return false;
        }
        // Matching uses == rather than equals, so an equal but distinct node is not found. Only
        // the first hit is removed. For example, with catch clauses [c0, c1], remove(c1) matches
        // at i = 1 and removes that entry.
        for (int i = 0; i < catchClauses.size(); i++) {
            if (catchClauses.get(i) == node) {
                catchClauses.remove(i);
                return true;
            }
        }
        if (finallyBlock != null) {
            if (node == finallyBlock) {
                removeFinallyBlock();
                return true;
            }
        }
        // The try block is not among the children searched here, so a request to remove it falls
        // through to super.remove.
        for (int i = 0; i < resources.size(); i++) {
            if (resources.get(i) == node) {
                resources.remove(i);
                return true;
            }
        }
        return super.remove(node);
    }

    @Override
    public boolean replace(Node node, Node replacementNode) {
        if (node == null) {
            return false;
        }
        for (int i = 0; i < catchClauses.size(); i++) {
            if (catchClauses.get(i) == node) {
                // The cast is evaluated before set is called, so a replacement of the wrong type
                // throws ClassCastException and leaves the list unchanged.
                catchClauses.set(i, (CatchClause) replacementNode);
                return true;
            }
        }
        if (finallyBlock != null) {
            if (node == finallyBlock) {
                setFinallyBlock((BlockStmt) replacementNode);
                return true;
            }
        }
        for (int i = 0; i < resources.size(); i++) {
            if (resources.get(i) == node) {
                resources.set(i, (Expression) replacementNode);
                return true;
            }
        }
        // Replacement goes through setTryBlock, so a null replacement is passed to
        // Utils.assertNotNull.
        if (node == tryBlock) {
            setTryBlock((BlockStmt) replacementNode);
            return true;
        }
        // Nodes that are not among this statement's children are left to Statement.
        return super.replace(node, replacementNode);
    }
}
