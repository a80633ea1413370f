// Stand-in for Vault's chat API: the type this project looks up, no more.
package net.milkbowl.vault.chat;

public abstract class Chat {
}
