// Stand-in for the intent SDK's picked-view info (the picker here reports no view details).
package com.xiaoyi.intentsdklibrary.Bean;

public class ViewBean {
}
