<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the init parameters given as arguments, <properties><property name="initParams">a=b,c=d
     </property>...</properties>, into the entries of the database's init parameter collection,
     <beanStore><property name="...initParamCollection[a]">b</property>...</beanStore>. A comma
     preceded by initParamsEscapeChar (a backslash by default) belongs to the value; dbUniqueName
     gives db_unique_name. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:variable name="upper" select="'ABCDEFGHIJKLMNOPQRSTUVWXYZ'"/>
  <xsl:variable name="lower" select="'abcdefghijklmnopqrstuvwxyz'"/>
  <xsl:variable name="key" select="'oracle_assistants_common_dbsettings_initParamCollection'"/>
  <xsl:variable name="escape">
    <xsl:choose>
      <xsl:when test="string(/properties/property[@name = 'initParamsEscapeChar'])">
        <xsl:value-of select="substring(/properties/property[@name = 'initParamsEscapeChar'], 1, 1)"/>
      </xsl:when>
      <xsl:otherwise>\</xsl:otherwise>
    </xsl:choose>
  </xsl:variable>

  <xsl:template match="/">
    <beanStore>
      <xsl:call-template name="split">
        <xsl:with-param name="text" select="string(properties/property[@name = 'initParams'])"/>
      </xsl:call-template>
      <xsl:for-each select="properties/property[@name = 'dbUniqueName' and string(.)]">
        <property name="{$key}[db_unique_name]"><xsl:value-of select="."/></property>
      </xsl:for-each>
    </beanStore>
  </xsl:template>

  <xsl:template name="split">
    <xsl:param name="text"/>
    <xsl:param name="done" select="''"/>
    <xsl:variable name="before" select="substring-before($text, ',')"/>
    <xsl:choose>
      <xsl:when test="not(contains($text, ','))">
        <xsl:call-template name="entry"><xsl:with-param name="pair" select="concat($done, $text)"/></xsl:call-template>
      </xsl:when>
      <xsl:when test="substring($before, string-length($before)) = $escape">
        <xsl:call-template name="split">
          <xsl:with-param name="text" select="substring-after($text, ',')"/>
          <xsl:with-param name="done" select="concat($done, substring($before, 1, string-length($before) - 1), ',')"/>
        </xsl:call-template>
      </xsl:when>
      <xsl:otherwise>
        <xsl:call-template name="entry"><xsl:with-param name="pair" select="concat($done, $before)"/></xsl:call-template>
        <xsl:call-template name="split">
          <xsl:with-param name="text" select="substring-after($text, ',')"/>
        </xsl:call-template>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template name="entry">
    <xsl:param name="pair"/>
    <xsl:variable name="name" select="normalize-space(substring-before($pair, '='))"/>
    <xsl:if test="$name">
      <property name="{$key}[{translate($name, $upper, $lower)}]"><xsl:value-of select="substring-after($pair, '=')"/></property>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
