// Replacement for the wap3 base library's AppContext (not served by any registry): the type that
// the library's services take for the application.
package cn.wap3.base;

public interface AppContext {
}
