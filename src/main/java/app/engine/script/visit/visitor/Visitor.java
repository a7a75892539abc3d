package app.engine.script.visit.visitor;

import java.util.List;
import app.engine.script.visit.Node;
import app.engine.script.visit.Symbol;
import app.engine.script.visit.Target;
import app.engine.script.visit.Traverser;
import app.engine.script.visit.VisitContext;
import app.engine.script.visit.item.Item;
import app.engine.script.visit.tree.Child;
import app.engine.script.visit.tree.Expression;
import app.engine.script.visit.tree.Label;
import app.engine.script.visit.tree.Name;
import app.engine.script.visit.tree.Parent;
import app.engine.script.visit.tree.Value;

/**
 * 抽象访问器
 * <p>
 * 所有方法的默认实现都原样返回最后一个参数。
 */
public abstract class Visitor {

    /**
     * 访问节点
     *
     * @param visitor 遍历器
     * @param context 访问上下文
     * @param target  访问目标
     * @param node    节点
     */
    public Node<?> visitNode(
            Traverser visitor,
            VisitContext context,
            Target target,
            Node<?> node
    ) {
        // Context and target are not read here, and the same node reference comes back, null
        // included. An override may return a different node instead.
        return node;
    }

    /**
     * 访问结果
     *
     * @param visitor 遍历器
     * @param target  访问目标
     * @param result  结果
     */
    public Result visitResult(
            Traverser visitor,
            Target target,
            Result result
    ) {
        // The result is handed back as given, null included. Target is not looked at.
        return result;
    }

    /**
     * 访问子节点
     *
     * @param visitor 遍历器
     * @param child   子节点
     * @param target  访问目标
     * @param node    节点
     */
    public Node<?> visitChild(
            Traverser visitor,
            Child child,
            Target target,
            Node<?> node
    ) {
        // The child argument is never read by this default. Only node decides what is returned, so
        // an override that needs the child must use it directly.
        return node;
    }

    /**
     * 访问父节点
     *
     * @param visitor 遍历器
     * @param parent  父节点
     * @param target  访问目标
     * @param node    节点
     */
    public Node<?> visitParent(
            Traverser visitor,
            Parent parent,
            Target target,
            Node<?> node
    ) {
        return node;
    }

    /**
     * 访问成员节点
     *
     * @param visitor 遍历器
     * @param target  访问目标
     * @param node    节点
     */
    public Node<?> visitMember(
            Traverser visitor,
            Target target,
            Node<?> node
    ) {
        return node;
    }

    /**
     * 访问符号
     *
     * @param visitor 遍历器
     * @param context 访问上下文
     * @param symbol  符号
     */
    public Symbol visitSymbol(
            Traverser visitor,
            VisitContext context,
            Symbol symbol
    ) {
        // Context is unused, so the symbol comes back as the same instance that was passed in.
        return symbol;
    }

    /**
     * 访问表达式节点
     *
     * @param visitor    遍历器
     * @param expression 表达式
     * @param target     访问目标
     * @param node       节点
     */
    public Node<?> visitExpression(
            Traverser visitor,
            Expression expression,
            Target target,
            Node<?> node
    ) {
        return node;
    }

    /**
     * 访问条目列表
     *
     * @param visitor 遍历器
     * @param target  访问目标
     * @param list    条目列表
     */
    public List<Item> visitItems(
            Traverser visitor,
            Target target,
            List<Item> list
    ) {
        // The very list passed in is returned, not a copy. Any change the caller makes to the
        // result also changes the input list.
        return list;
    }

    /**
     * 访问值节点
     *
     * @param visitor 遍历器
     * @param value   值
     * @param target  访问目标
     * @param node    节点
     */
    public Node<?> visitValue(
            Traverser visitor,
            Value value,
            Target target,
            Node<?> node
    ) {
        return node;
    }

    /**
     * 访问名称节点
     *
     * @param visitor 遍历器
     * @param name    名称
     * @param target  访问目标
     * @param node    节点
     */
    public Node<?> visitName(
            Traverser visitor,
            Name name,
            Target target,
            Node<?> node
    ) {
        return node;
    }

    /**
     * 访问标记节点
     *
     * @param visitor 遍历器
     * @param label   标记
     * @param target  访问目标
     * @param node    节点
     */
    public Node<?> visitLabel(
            Traverser visitor,
            Label label,
            Target target,
            Node<?> node
    ) {
        return node;
    }
}
