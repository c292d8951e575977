/*
 * Provides the OnDeviceApiService binding: each get call takes a Gson from its provider and passes
 * it to OnDeviceModule.provideOnDeviceApiService. It fails fast with a NullPointerException if
 * that method returns null.
 */
package app.di.data;

import network.api.OnDeviceApiService;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConverterFactory implements Factory<OnDeviceApiService> {
  private final OnDeviceModule module;

  private final Provider<Gson> gsonProvider;

  public ConverterFactory(OnDeviceModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OnDeviceApiService get() {
    // The Gson provider is asked again on every call, so whether calls share one Gson depends on
    // how that provider is scoped.
    return provideConverter(module, gsonProvider.get());
  }

  public static ConverterFactory create(OnDeviceModule module, Provider<Gson> gsonProvider) {
    return new ConverterFactory(module, gsonProvider);
  }

  public static OnDeviceApiService provideConverter(OnDeviceModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.provideOnDeviceApiService(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
