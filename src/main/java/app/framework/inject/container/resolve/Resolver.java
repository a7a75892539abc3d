/*
 * Declares a base type for resolving container objects, where most methods take an element, source
 * or key plus a context and a target class. Five methods are abstract and must be implemented by
 * any concrete subclass. The other seven return null unless a subclass overrides them.
 */
package app.framework.inject.container.resolve;

import app.framework.inject.container.Key;
import app.framework.inject.container.handler.Handler;
import app.framework.inject.container.Binding;
import app.framework.inject.container.Holder;
import app.framework.inject.container.Source;
import app.framework.inject.container.Lookup;
import app.framework.inject.container.Candidate;
import app.framework.inject.container.adapter.Adapter;
import app.framework.inject.container.adapter.Reference;
import app.framework.inject.container.context.Context;
import app.framework.inject.container.context.Annotations;
import app.framework.inject.container.builder.Builder;
import app.framework.inject.container.mapping.Mapping;
import app.framework.inject.support.Rule;
import app.framework.inject.support.Factory;

public abstract class Resolver {
  /**
   * Returns null by default, so a subclass that does not override it yields no binding.
   */
  public Binding findBinding(Element<?> element, Context context, Class<?> type) {
    return null;
  }

  /**
   * Abstract, so every concrete subclass must return an adapter for the element, context and type.
   */
  public abstract Adapter<?> createAdapter(Element<?> element,
      Context context, Class<?> type);

  public abstract Holder<?> resolveHolder(Source source, Context context,
      Class<?> type);

  public Rule findRule(Element<?> element, Context context, Class<?> type) {
    return null;
  }

  public abstract Lookup resolveLookup(Source source, Context context,
      Class<?> type);

  public Factory<?> findFactory(Element<?> element, Context context, Class<?> type) {
    return null;
  }

  /**
   * Unlike its siblings, this takes a key and annotations instead of an element and context, and
   * it returns null unless overridden.
   */
  public Object resolveValue(Key key, Annotations annotations, Class<?> type) {
    return null;
  }

  public Handler findHandler(Element<?> element, Context context, Class<?> type) {
    return null;
  }

  public abstract Reference resolveReference(
      Element<?> element, Context context, Class<?> type);

  public abstract Candidate<?> findCandidates(
      Key key, Context context, Class<?> type);

  /**
   * This is the only method with no context parameter, so a builder here can depend only on the
   * element and type.
   */
  public Builder createBuilder(Element<?> element, Class<?> type) {
    return null;
  }

  /**
   * Returns null by default, like the other non-abstract lookups.
   */
  public Mapping<?, ?> findMapping(Element<?> element, Context context,
      Class<?> type) {
    return null;
  }
}
