// Stand-in for Vault's permission API: the type this project looks up, no more.
package net.milkbowl.vault.permission;

public abstract class Permission {
}
