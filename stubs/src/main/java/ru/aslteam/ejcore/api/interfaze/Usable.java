// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.interfaze;

public interface Usable<S, A> {
    void execute(S sender, A args);
}
