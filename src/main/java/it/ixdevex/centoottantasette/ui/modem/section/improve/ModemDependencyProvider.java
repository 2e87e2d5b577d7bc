/*
 * Acts as a javax.inject Provider whose kind selects what get builds from the wrapped provider.
 * Kind 0 yields an ImproveOptimizeFragmentViewModel wired to a repository's API gateway. Any other
 * kind yields a ModemFiles over an EncryptedFileStore.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve;

import it.ixdevex.centoottantasette.data.appfiles.ModemFiles;

import app.cache.EncryptedFileStore;

import javax.inject.Provider;

import app.modem3.ModemRepository2;

public final class ModemDependencyProvider implements Provider {
    /**
     * The wrapped provider must supply a ModemRepository2 for kind 0 and an EncryptedFileStore for
     * any other kind, otherwise the cast in get throws ClassCastException.
     */
    public final int kind;
    public final Provider provider;

    public ModemDependencyProvider(Provider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Each call asks the wrapped provider once and returns a newly built object, so two calls
        // never share a view model or ModemFiles.
        switch (kind) {
            case 0:
                {
                    // Build the optimize view model on the general repository's API gateway
                    ImproveOptimizeFragmentViewModel viewModel = new ImproveOptimizeFragmentViewModel();
                    viewModel.setApiGwRepository(((ModemRepository2) provider.get()).getGwRepository());
                    return viewModel;
                }
            default:
                {
                    EncryptedFileStore fileStore = (EncryptedFileStore) provider.get();
                    return new ModemFiles(fileStore);
                }
        }
    }
}
