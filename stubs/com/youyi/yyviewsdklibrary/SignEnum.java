// Stand-in for the maker's view SDK (com.youyi.yyviewsdklibrary): the signing keys its check knows.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    haifei
}
