/*
 * Wraps a javax.inject Provider so that the wrapped get runs lazily on first use and its result,
 * even null, is cached against a private sentinel and returned by later calls, after which the
 * wrapped provider reference is cleared.
 */
package util.singleton;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SingletonProvider<T> implements Provider<T> {
  private static final Object UNINITIALIZED = new Object();

  public static <P extends Provider<T>, T> Provider<T> wrap(P provider) {
    // let's not wrap an already singleton provider
    if (provider instanceof SingletonProvider || provider instanceof DoubleCheck) {
      return provider;
    }
    Preconditions.checkNotNull(provider);
    return new SingletonProvider<T>(provider);
  }

  private volatile Provider<T> provider;
  private volatile Object value = UNINITIALIZED;

  private SingletonProvider(Provider<T> provider) {
    this.provider = provider;
  }

  @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
  @Override
  public T get() {
    Object provided = value;
    if (provided == UNINITIALIZED) {
      Provider<T> _provider = provider;
      if (_provider != null) {
        provided = _provider.get();
        value = provided;
        // value is set before provider is cleared, both volatile, so a thread that finds provider
        // null reads the stored value in the else branch.
        provider = null;
      } else {
        provided = value;
      }
    }
    return (T) provided;
  }
}
