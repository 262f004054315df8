package com.accenture.smartono.model.searchcontent;

/**
 * Package of a found content (element of Docs.packageList). The search reads none of its keys.
 */
public class PackageList {
}
